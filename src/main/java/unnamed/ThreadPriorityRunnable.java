/*
 * Sets the current thread to Android's default priority, 0, then runs the wrapped task on that
 * same thread.
 */
package unnamed;

public final class ThreadPriorityRunnable implements Runnable {
    public final Runnable delegate;

    public ThreadPriorityRunnable(Runnable runnable, int i) {
        this.delegate = runnable;
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(0);
        this.delegate.run();
    }
}
