/*
 * Holds one HeldValue in a final field and exposes it as a Marker2.
 */
package unnamed;

public final class ValueHolder3 implements Marker2 {
   public final HeldValue value;

   public ValueHolder3(HeldValue value) {
      this.value = value;
   }

   public final HeldValue getValue() {
      return this.value;
   }
}
