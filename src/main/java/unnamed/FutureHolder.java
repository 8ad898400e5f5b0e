package unnamed;

/**
 * Wraps one ResultFuture and forwards every set call to it. The try forms return the future's
 * boolean result.
 */
public class FutureHolder {
    public final ResultFuture future = new ResultFuture();

    public ChunkFuture getFuture() {
        return future;
    }

    public void setException(final Exception e) {
        future.setException(e);
    }

    public void setResult(final Object result) {
        future.setResult(result);
    }

    public boolean trySetException(final Exception e) {
        return future.trySetException(e);
    }

    public boolean trySetResult(final Object result) {
        return future.trySetResult(result);
    }
}
