package unnamed;

public interface Scheduler {

  TaskHandle scheduleRunnable(long delayMillis, Runnable block, CoroutineContext2 context);

  void dispatchDelayed(long delayMillis, Cancellable continuation);

  /**
   * Default for {@link #scheduleRunnable}: hands the block to the shared default scheduler.
   */
  abstract class DefaultDelegate {
    /**
     * The scheduler argument is not used; the call always goes to the shared DefaultSchedulers
     * instance.
     */
    public static TaskHandle scheduleDefault(
      Scheduler scheduler,
      long delayMillis,
      Runnable block,
      CoroutineContext2 context
    ) {
      return DefaultSchedulers.get().scheduleRunnable(delayMillis, block, context);
    }
  }
}
