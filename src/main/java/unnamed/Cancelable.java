/*
 * Lets a caller ask whether the work it represents has been cancelled.
 */
package unnamed;

public interface Cancelable {
    boolean isCancelled();
}
