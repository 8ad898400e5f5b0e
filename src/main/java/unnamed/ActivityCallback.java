package unnamed;

/**
 * Adds an onFinished notification to the DrawScopeUtils contract.
 */
public interface ActivityCallback extends DrawScopeUtils {
    public void onFinished();
}
