/*
 * Lets implementers expose a ReflectionCache through a single getSource method.
 */
package unnamed;

public interface Holder {
    ReflectionCache getSource();
}
