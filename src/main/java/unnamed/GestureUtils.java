package unnamed;

/**
 * Tests on the pointer changes of gestures.
 */
public final class GestureUtils {
    private GestureUtils() {
    }

    /**
     * True when current is within the configured distance (the padding, in pixels) of previous,
     * so both belong to the same multi-tap gesture.
     */
    public static boolean isCloseEnough(ChipStyle config, PointerChange previous, PointerChange current) {
        float dx = AlignmentKey.getX(current.getPosition()) - AlignmentKey.getX(previous.getPosition());
        float dy = AlignmentKey.getY(current.getPosition()) - AlignmentKey.getY(previous.getPosition());
        return Math.sqrt(dx * dx + dy * dy) < config.getPadding();
    }
}
