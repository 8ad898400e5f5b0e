package unnamed;

/**
 * Always declines the given throwable.
 */
public final class NoRetryHandler extends ChildJob {

  public NoRetryHandler(Filter2 filter) {
    super(filter);
  }

  @Override
  public boolean shouldRetry(Throwable ex) {
    // Returns false for every throwable, null included.
    return false;
  }
}
