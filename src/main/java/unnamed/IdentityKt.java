/*
 * Holds an identity function that returns its argument unchanged.
 */
package unnamed;

public abstract class IdentityKt {
    public static Object identity(Object value) {
        return value;
    }
}
