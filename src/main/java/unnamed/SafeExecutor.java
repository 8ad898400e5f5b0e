/*
 * Runs a ConsumerTask on one event and logs any Throwable under the given tag instead of
 * rethrowing it. The getClass calls first reject null arguments with a NullPointerException.
 */
package unnamed;

import androidx.work.Logger;

public abstract class SafeExecutor {
    public static final void executeSafely(ConsumerTask consumerTask, Object workEvent, String tag) {
        consumerTask.getClass();
        workEvent.getClass();
        tag.getClass();
        try {
            consumerTask.accept(workEvent);
        } catch (Throwable th) {
            Logger.get().error(tag, "Exception handler threw an exception", th);
        }
    }
}
