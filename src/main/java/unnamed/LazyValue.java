/*
 * Interface for a value read through getValue, alongside a flag telling whether it has settled.
 */
package unnamed;

public interface LazyValue {
    Object getValue();

    boolean isSettled();
}
