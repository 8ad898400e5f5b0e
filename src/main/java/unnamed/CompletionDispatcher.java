/*
 * Forwards a completed Task to a listener by posting a CompletionTask on the given executor. The
 * post is skipped when the listener is null. The null check holds lockObject, the same monitor
 * that getLock exposes.
 */
package unnamed;

import java.util.concurrent.Executor;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class CompletionDispatcher implements OnCompleteListener {
    public final Executor executor;
    public OnCompleteListener listener;
    public final Object lockObject = new Object();

    public CompletionDispatcher(Executor executor, OnCompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public final OnCompleteListener getListener() {
        return this.listener;
    }

    public final Object getLock() {
        return this.lockObject;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        // Calls for unfinished tasks are ignored.
        if (task.isComplete()) {
            synchronized (this.lockObject) {
                if (this.listener == null) {
                    return;
                }
            }
            // Runs after the synchronized block, so lockObject is not held while the executor is
            // called.
            this.executor.execute(new CompletionTask(this, task));
        }
    }
}
