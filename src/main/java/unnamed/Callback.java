/*
 * Callback pair reporting whether a ConsumerTask succeeded or failed.
 */
package unnamed;

public interface Callback {
    void onSucceeded(ConsumerTask task);

    void onFailed(ConsumerTask task);
}
