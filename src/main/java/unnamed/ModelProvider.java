/*
 * Declares one lookup that returns a Schema for a given class.
 */
package unnamed;

public interface ModelProvider {
    Schema provide(Class type);
}
