/*
 * Creates a new DefaultMessage on each call and ignores the locator.
 */
package unnamed;

public final class DefaultObjectFactory implements Transformer {
   @Override
   public final Object create(ServiceLocator locator) {
      return new DefaultMessage();
   }

   public DefaultObjectFactory() {
   }
}
