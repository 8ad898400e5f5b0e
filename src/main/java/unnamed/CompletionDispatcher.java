package unnamed;

import java.util.concurrent.Executor;

public final class CompletionDispatcher implements CompletionListener {
    public final Executor executor;
    public CompletionCallback listener;
    public final Object lockObject = new Object();

    public CompletionDispatcher(Executor executor, CompletionCallback listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public final CompletionCallback getListener() {
        return this.listener;
    }

    public final Object getLock() {
        return this.lockObject;
    }

    @Override // unnamed.CompletionListener
    public final void onComplete(ChunkFuture task) {
        // Notifications for tasks that are not done yet are ignored.
        if (task.isDone()) {
            // Checked under the lock shared through getLock. With no listener set, nothing is
            // posted.
            synchronized (this.lockObject) {
                if (this.listener == null) {
                    return;
                }
            }
            // The callback runs on the executor, not on the notifying thread.
            this.executor.execute(new CompletionTask(this, task));
        }
    }
}
