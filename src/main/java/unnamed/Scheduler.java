package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.DefaultExecutorKt;
import kotlinx.coroutines.DisposableHandle;

public interface Scheduler {

  DisposableHandle scheduleRunnable(long delayMillis, Runnable block, CoroutineContext context);

  void dispatchDelayed(long delayMillis, Cancellable continuation);

  /**
   * Default for {@link #scheduleRunnable}: hands the block to the shared default scheduler.
   */
  abstract class DefaultDelegate {
    /**
     * The scheduler argument is not used; the call always goes to the shared default delay
     * (kotlinx's).
     */
    public static DisposableHandle scheduleDefault(
      Scheduler scheduler,
      long delayMillis,
      Runnable block,
      CoroutineContext context
    ) {
      return DefaultExecutorKt.getDefaultDelay().invokeOnTimeout(delayMillis, block, context);
    }
  }
}
