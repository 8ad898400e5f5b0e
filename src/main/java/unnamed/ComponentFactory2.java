/*
 * Creates a SyncManager from the locator's DefaultMessage provider on each create call.
 */
package unnamed;

public final class ComponentFactory2 implements Transformer {
   @Override
   public final Object create(ServiceLocator serviceLocator) {
      return new SyncManager(serviceLocator.getProvider(DefaultMessage.class));
   }
}
