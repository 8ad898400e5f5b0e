package unnamed;

/**
 * The node of an indication: it delegates to the node the indication made for its interaction
 * source, and swaps that node when the element is updated.
 */
public final class NodeImpl extends BaseModifierNode {
    private PainterSession indicationNode;

    public NodeImpl(PainterSession indicationNode) {
        this.indicationNode = indicationNode;
        delegate(indicationNode);
    }

    public final void updateValue(PainterSession indicationNode) {
        undelegate(this.indicationNode);
        this.indicationNode = indicationNode;
        delegate(indicationNode);
    }
}
