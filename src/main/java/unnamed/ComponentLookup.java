/*
 * Declares a lookup that reports whether a component exists for a class and returns its binding.
 */
package unnamed;

public interface ComponentLookup {
    boolean hasComponent(Class<?> cls);

    Binding getComponent(Class<?> cls);
}
