package unnamed;

/**
 * Semantics helpers of drawing nodes.
 */
public final class DrawHelper {
    /** The key of the shape a node's background is drawn in. */
    public static final String SHAPE = "Shape";

    private DrawHelper() {
    }

    public static void applyShape(SemanticsPropertyReceiver receiver, ResultFactory shape) {
        receiver.set(SHAPE, shape);
    }
}
