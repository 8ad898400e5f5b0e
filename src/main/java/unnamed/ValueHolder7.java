/*
 * Holds a fixed Value and returns it from getValue; the base class receives null.
 */
package unnamed;

public final class ValueHolder7 extends ValueHolderBase {
   public final Value value;

   public ValueHolder7(Value value) {
      super(null);
      this.value = value;
   }

   @Override
   public Value getValue() {
      return this.value;
   }
}
