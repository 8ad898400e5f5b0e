package unnamed;

/**
 * How an executor made by an ExecutorFactory runs its work; the factory reads it, callers only
 * pass it on.
 */
public interface ExecutorPolicy {
}
