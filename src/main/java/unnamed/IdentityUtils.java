/*
 * Static helper that returns its int argument unchanged.
 */
package unnamed;

public abstract class IdentityUtils {
    public static int identity(int value) {
        return value;
    }
}
