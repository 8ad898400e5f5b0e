/*
 * Interface for registering a result listener against a class type.
 */
package unnamed;

public interface FactoryRegistry {
    void register(Class type, ResultListener listener);
}
