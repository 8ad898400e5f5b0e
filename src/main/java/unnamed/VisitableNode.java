package unnamed;

/**
 * A node that passes itself to a visitor.
 */
public class VisitableNode extends Printer {
  /**
   * Overload resolution sees VisitableNode, even for subclasses that do not override this.
   */
  public void accept(NodeVisitor visitor) {
    visitor.visit(this);
  }
}
