package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

import kotlin.ResultKt;
import kotlinx.coroutines.CancellableContinuation;

/**
 * Runs when the future completes: resumes the continuation with its value, with the cause of its
 * failure, or cancels it when the future was cancelled.
 */
public final class ContinuationResumer implements Runnable {
    public final ListenableFuture future;
    public final CancellableContinuation continuation;

    public ContinuationResumer(ListenableFuture future, CancellableContinuation continuation) {
        this.future = future;
        this.continuation = continuation;
    }

    @Override
    public void run() {
        if (this.future.isCancelled()) {
            this.continuation.cancel(null);
            return;
        }
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    this.continuation.resumeWith(this.future.get());
                    return;
                } catch (InterruptedException e) {
                    // The future is done, so get returns at once; the interrupt is kept for later.
                    interrupted = true;
                } catch (ExecutionException e) {
                    this.continuation.resumeWith(ResultKt.createFailure(e.getCause()));
                    return;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
