package unnamed;

public class SpanIndexPolicy extends LineProcessor {
   public final VisitableNode store;

   /**
    * The store is created once, and getStore always returns this same instance.
    */
   public SpanIndexPolicy() {
      super();
      this.store = new VisitableNode();
   }

   @Override
   public boolean isEnabled()
   {
      return true;
   }

   @Override
   public boolean accepts(Printer printer) {
      return true;
   }

   @Override
   public void setSequence(CharSequence sequence) {
      // {nop}
   }

   @Override
   public StepResult mapIndex(Cursor2 cursor) {
      // Identity mapping: the cursor's index is returned unchanged.
      return StepResult.of(cursor.getIndex());
   }

   @Override
   public VisitableNode getStore() {
      return this.store;
   }
}
