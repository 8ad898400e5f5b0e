/*
 * Single-method factory that builds an object from a ServiceLocator.
 */
package unnamed;

public interface Transformer {
    Object create(ServiceLocator serviceLocator);
}
