/*
 * Merges several ComponentLookup providers into one lookup that asks them in array order. When two
 * providers report the same type, the earlier one answers and the later ones are never consulted.
 */
package unnamed;

public final class CompositeMessageFactory implements ComponentLookup {
   public ComponentLookup[] providers;

   public CompositeMessageFactory(ComponentLookup... providers) {
      this.providers = providers;
   }

   @Override
   public final boolean hasComponent(Class type) {
      ComponentLookup[] lookups = this.providers;

      for(ComponentLookup provider : lookups) {
         if (provider.hasComponent(type)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final Binding getComponent(Class type) {
      ComponentLookup[] lookups = this.providers;

      for(ComponentLookup provider : lookups) {
         if (provider.hasComponent(type)) {
            return provider.getComponent(type);
         }
      }

      // Reached when no provider reports the type, which includes an empty providers array.
      throw new UnsupportedOperationException("No factory is available for message type: " + type.getName());
   }
}
