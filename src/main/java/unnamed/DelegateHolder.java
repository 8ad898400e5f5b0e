/*
 * Wraps one NullMarker given at construction and hands it back unchanged from getDelegate.
 */
package unnamed;

public final class DelegateHolder implements Marker2 {
   public final NullMarker delegate;

   public DelegateHolder(NullMarker delegate) {
      this.delegate = delegate;
   }

   public final NullMarker getDelegate() {
      return this.delegate;
   }

}
