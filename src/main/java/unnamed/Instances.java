/*
 * Exposes one shared instance through INSTANCE; the class has no state or behavior of its own.
 */
package unnamed;

public final class Instances {
    public static final Instances INSTANCE = new Instances();
}
