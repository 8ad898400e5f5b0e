package unnamed;

/**
 * Adds an onFinished notification to the DrawScopeUtils contract.
 */
public interface ActivityCallback extends DrawScopeUtils {
    public void onFinished();

    /** Draws the node's own content (the layers below this draw modifier). */
    void drainRemainingToScratch();
}
