package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Hands a finished task to the dispatcher's listener on the dispatcher's executor, unless the
 * listener was taken away in the meantime.
 */
public final class CompletionTask implements Runnable {
    public final CompletionDispatcher dispatcher;
    public final Task task;

    public CompletionTask(CompletionDispatcher dispatcher, Task task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (this.dispatcher.getLock()) {
            OnCompleteListener listener = this.dispatcher.getListener();
            if (listener != null) {
                listener.onComplete(this.task);
            }
        }
    }
}
