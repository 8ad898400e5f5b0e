/*
 * Executor decorator that hands each command to the delegate wrapped in SafeRunnable, which logs
 * an Exception thrown by the command instead of letting it reach the delegate's thread.
 */
package unnamed;

import java.util.concurrent.Executor;
import android.util.Log;

public class SafeExecutor2 implements Executor {

    public final Executor delegate;

    public SafeExecutor2(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(new SafeRunnable(command));
    }

    public static class SafeRunnable implements Runnable {
        public final Runnable task;

        public SafeRunnable(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            try {
                task.run();
            } catch (Exception e) {
                Log.e("Executor", "Background execution failure.", e);
            }
        }
    }
}
