package unnamed;

import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

public final class ContinuationRunner implements Runnable {

    public final ExecutorTaskBridge completer;

    public final ChunkFuture continuation;

    public ContinuationRunner(
            ExecutorTaskBridge completer, ChunkFuture continuation) {
        this.continuation = continuation;
        Objects.requireNonNull(completer);
        this.completer = completer;
    }

    @Override
    public final void run() {
        Throwable cause = null;
        ChunkFuture nextFuture;
        try {
            nextFuture = this.completer.getContinuation().then(this.continuation.getResult());
        } catch (ExecutionFailure failure) {
            cause = failure.getCause();
            if (cause instanceof Exception) {
                this.completer.setException((Exception) failure.getCause());
                return;
            }
            this.completer.setException(failure);
            return;
        } catch (CancellationException unused) {
            this.completer.cancel();
            return;
        } catch (Exception e) {
            this.completer.setException(e);
            return;
        }
        if (nextFuture == null) {
            this.completer.setException(new NullPointerException("Continuation returned null"));
            return;
        }
        Executor executor = ListenerExecutors.DEFAULT;
        nextFuture.addSuccessListener(executor, this.completer);
        nextFuture.addFailureListener(executor, this.completer);
        nextFuture.addCancelListener(executor, this.completer);
    }
}
