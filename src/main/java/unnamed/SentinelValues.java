/*
 * Three distinct Sentinel objects, told apart by identity, each created with its own name.
 */
package unnamed;

public abstract class SentinelValues {
    public static final Sentinel NULL = new Sentinel("NULL");
    public static final Sentinel UNINITIALIZED = new Sentinel("UNINITIALIZED");
    public static final Sentinel DONE = new Sentinel("DONE");
}
