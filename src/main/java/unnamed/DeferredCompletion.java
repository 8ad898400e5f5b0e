package unnamed;

import kotlin.Unit;

public final class DeferredCompletion implements Runnable {
   public final TaskDispatcher callback;
   public final Cancellable request;

   public DeferredCompletion(TaskDispatcher callback, Cancellable request) {
      this.callback = callback;
      this.request = request;
   }

   public void run() {
      // Completes the request with the unit value, passing the stored dispatcher.
      this.request.resumeUndispatched(this.callback, Unit.INSTANCE);
   }
}
