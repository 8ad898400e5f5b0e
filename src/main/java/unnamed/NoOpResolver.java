/*
 * A ComponentLookup that reports no component for any key; getComponent throws
 * IllegalStateException if it is reached.
 */
package unnamed;

public final class NoOpResolver implements ComponentLookup {
   @Override
   public final boolean hasComponent(Class aKey) {
      return false;
   }

   @Override
   public final Binding getComponent(Class aKey) {
      throw new IllegalStateException("This should never be called.");
   }
}
