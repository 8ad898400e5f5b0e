/*
 * Visitable tree node with a mutable name; accept dispatches this node to the visitor.
 */
package unnamed;

public class NamedNode extends BaseItem {
    public String name;

    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }

    public void setName(String name) {
        this.name = name;
    }
}
