/*
 * Runnable that resumes a stored coroutine continuation with Unit when it is run. Both the
 * dispatcher and the continuation are fixed at construction. When the given dispatcher is the
 * continuation's own, resuming undispatched runs the continuation on the thread calling run
 * instead of posting it to the dispatcher again.
 */
package unnamed;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.Unit;

public final class DeferredCompletion implements Runnable {
   public final CoroutineDispatcher dispatcher;
   public final CancellableContinuation continuation;

   public DeferredCompletion(CoroutineDispatcher dispatcher, CancellableContinuation continuation) {
      this.dispatcher = dispatcher;
      this.continuation = continuation;
   }

   public void run() {
      // Completes the continuation with the unit value, passing the stored dispatcher.
      this.continuation.resumeUndispatched(this.dispatcher, Unit.INSTANCE);
   }
}
