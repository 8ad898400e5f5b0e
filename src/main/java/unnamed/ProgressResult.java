package unnamed;

/**
 * The result reported for one row through ProgressCallback.onResult.
 */
public interface ProgressResult {
}
