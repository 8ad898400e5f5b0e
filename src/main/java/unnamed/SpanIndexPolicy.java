/*
 * A line processor that accepts any child, ignores lines passed to it, and at each continuation
 * step reports the cursor's current index; its block is one VisitableNode made in the constructor.
 */
package unnamed;

public class SpanIndexPolicy extends LineProcessor {
   public final VisitableNode block;

   /**
    * The block is created once, and getBlock always returns this same instance.
    */
   public SpanIndexPolicy() {
      super();
      this.block = new VisitableNode();
   }

   @Override
   public boolean isContainer()
   {
      return true;
   }

   @Override
   public boolean canContain(Printer printer) {
      return true;
   }

   @Override
   public void addLine(CharSequence sequence) {
      // {nop}
   }

   @Override
   public StepResult tryContinue(Cursor2 cursor) {
      return StepResult.of(cursor.getIndex());
   }

   @Override
   public VisitableNode getBlock() {
      return this.block;
   }
}
