/*
 * Visitable item that hands itself to the visitor's visit method.
 */
package unnamed;

public class AcceptingNode extends BaseItem {
    @Override
    public void accept(NodeVisitor nodeVisitor) {
        nodeVisitor.visit(this);
    }
}
