/*
 * Listener for a job's start, finish, cancel, progress, retry and per-row result events.
 */
package unnamed;

public interface ProgressCallback {
    void onStart();

    void onFinish();

    void onCancel();

    void onProgress(long progress);

    void onRetry(long retry);

    void onResult(long row, ProgressResult result);
}
