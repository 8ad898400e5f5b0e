package unnamed;

import androidx.compose.ui.text.style.ResolvedTextDirection;

public abstract class SelectionHandleDefaults {
    /**
     * The handle is a 25 dp square.
     */
    public static final float handleWidth = Dp.of(25.0f);
    public static final float handleHeight = Dp.of(25.0f);
    public static final PropertyKey selectionHandleInfoTag = new PropertyKey("SelectionHandleInfo");

    public static final float getHandleHeight() {
        return handleHeight;
    }

    public static final float getHandleWidth() {
        return handleWidth;
    }

    public static final PropertyKey getSelectionHandleInfoTag() {
        return selectionHandleInfoTag;
    }

    // Moves the packed offset one unit up along the y axis.
    public static final long shiftOffsetUpByOne(long offset) {
        float x = Float.intBitsToFloat((int) (offset >> 32));
        // The packed long holds x as float bits in the high 32 bits and y in the low 32 bits. E.g.
        // (10, 5) becomes (10, 4).
        float y = Float.intBitsToFloat((int) (offset & 0xffffffffL)) - 1.0f;
        long xBits = Float.floatToRawIntBits(x);
        // Masking the low word stops the sign bit of a negative y from spreading into x.
        return AlignmentKey.pack((xBits << 32) | (Float.floatToRawIntBits(y) & 0xffffffffL));
    }

    public static final boolean isHandleOnStart(ResolvedTextDirection direction, boolean areHandlesCrossed) {
        // True for Ltr text when areHandlesCrossed is false, and for Rtl text when areHandlesCrossed is true.
        return (direction == ResolvedTextDirection.Ltr && !areHandlesCrossed) || (direction == ResolvedTextDirection.Rtl && areHandlesCrossed);
    }

    public static final boolean resolveHandleSide(boolean isStartHandle, ResolvedTextDirection direction, boolean areHandlesCrossed) {
        // When isStartHandle is false the start test is inverted.
        return isStartHandle ? isHandleOnStart(direction, areHandlesCrossed) : !isHandleOnStart(direction, areHandlesCrossed);
    }
}
