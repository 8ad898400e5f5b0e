/*
 * Double-dispatch element: accept hands this object to the visitor's visit overload.
 */
package unnamed;

public class NodeVisitable extends BaseItem {
   @Override
   public void accept(NodeVisitor v) {
      v.visit(this);
   }
}
