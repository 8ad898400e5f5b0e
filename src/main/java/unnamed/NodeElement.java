/*
 * Pairs an InteractionSource with a NodeResolver and compares elements by both. create builds a
 * NodeImpl from resolver.create(source), and update pushes a freshly resolved value into an
 * existing NodeImpl.
 */
package unnamed;

final class NodeElement extends Adapter2 {
    public final NodeResolver resolver;
    public final InteractionSource source;

    public NodeElement(InteractionSource source, NodeResolver nodeResolver) {
        this.source = source;
        this.resolver = nodeResolver;
    }

    @Override // unnamed.Adapter2
    public int hashCode() {
        // Both fields equals compares are combined with multiplier 31, which keeps hashCode
        // consistent with equals.
        return (this.source.hashCode() * 31) + this.resolver.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NodeElement)) {
            return false;
        }
        NodeElement nodeElement = (NodeElement) other;
        return Objects2.areEqual(this.source, nodeElement.source) && Objects2.areEqual(this.resolver, nodeElement.resolver);
    }

    @Override
    public NodeImpl create() {
        // Create and update both ask the resolver again rather than caching a value.
        return new NodeImpl(this.resolver.create(this.source));
    }

    public void updateNode(NodeImpl nodeImpl) {
        nodeImpl.updateValue(this.resolver.create(this.source));
    }

    @Override // unnamed.Adapter2
    public void update(BuilderBase.Applier applier) {
        // The applier must be a NodeImpl; anything else throws ClassCastException.
        updateNode((NodeImpl) applier);
    }
}
