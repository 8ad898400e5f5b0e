/*
 * Child job that returns false from childCancelled for any throwable, whatever filter job it was
 * given.
 */
package unnamed;

import kotlinx.coroutines.Job;

/**
 * Always declines the given throwable.
 */
public final class NoRetryHandler extends ChildJob {

  public NoRetryHandler(Job filter) {
    super(filter);
  }

  @Override
  public boolean childCancelled(Throwable ex) {
    return false;
  }
}
