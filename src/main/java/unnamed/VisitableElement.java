/*
 * Implements the visitor pattern's accept by handing this element to visitor.visit.
 */
package unnamed;

public class VisitableElement extends BaseItem {
    @Override
    public void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
