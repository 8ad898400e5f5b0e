/*
 * Holds one boolean fixed at construction and returns it boxed from getValue.
 */
package unnamed;

public final class BooleanProvider implements ValueHolder5 {
   public final boolean value;

   public BooleanProvider(boolean value) {
      this.value = value;
   }

   @Override
   public Boolean getValue() {
      return this.value;
   }
}
