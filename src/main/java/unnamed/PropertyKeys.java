/*
 * Each call makes a new PropertyKey; keys made from equal names are equal.
 */
package unnamed;

/**
 * Creates property keys.
 */
public abstract class PropertyKeys {
    public static PropertyKey create(String name) {
        return new PropertyKey(name);
    }
}
