package unnamed;

import java.util.concurrent.Executor;

/** An {@link Executor} that runs tasks on the calling thread. */
public final class DirectExecutor implements Executor {
  public static final DirectExecutor INSTANCE = new DirectExecutor();


  @Override
  public final void execute(Runnable r) {
    // Exceptions thrown by the task propagate to the caller of execute.
    r.run();
  }
}
