package unnamed;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.Unit;

public final class DeferredCompletion implements Runnable {
   public final CoroutineDispatcher callback;
   public final CancellableContinuation request;

   public DeferredCompletion(CoroutineDispatcher callback, CancellableContinuation request) {
      this.callback = callback;
      this.request = request;
   }

   public void run() {
      // Completes the request with the unit value, passing the stored dispatcher.
      this.request.resumeUndispatched(this.callback, Unit.INSTANCE);
   }
}
