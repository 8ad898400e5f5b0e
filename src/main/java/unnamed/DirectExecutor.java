package unnamed;

import java.util.concurrent.Executor;

/** An {@link Executor} that runs tasks on the calling thread. */
public final class DirectExecutor implements Executor {

  @Override
  public final void execute(Runnable r) {
    // Exceptions thrown by the task propagate to the caller of execute.
    r.run();
  }
}
