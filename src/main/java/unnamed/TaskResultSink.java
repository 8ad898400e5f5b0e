package unnamed;

/**
 * Where a continuation's outcome goes: a result, a failure or a cancellation, set once.
 */
public interface TaskResultSink {
    void setResult(Object result);

    void setException(Exception exception);

    void setCanceled();
}
