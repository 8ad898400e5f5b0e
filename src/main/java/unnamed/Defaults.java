/*
 * Holds a shared instance, a mutable enabled flag defaulting to true, and limit 8.
 */
package unnamed;

public final class Defaults {
    public static final Defaults instance = new Defaults();
    public static boolean enabled = true;
    public static final int limit = 8;
}
