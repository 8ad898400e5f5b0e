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
    public static final long shiftOffsetUpByOne(long j) {
        float fIntBitsToFloat = Float.intBitsToFloat((int) (j >> 32));
        // The packed long holds x as float bits in the high 32 bits and y in the low 32 bits. E.g.
        // (10, 5) becomes (10, 4).
        float fIntBitsToFloat2 = Float.intBitsToFloat((int) (j & 0xffffffffL)) - 1.0f;
        long jFloatToRawIntBits = Float.floatToRawIntBits(fIntBitsToFloat);
        // Masking the low word stops the sign bit of a negative y from spreading into x.
        return AlignmentKey.pack((jFloatToRawIntBits << 32) | (Float.floatToRawIntBits(fIntBitsToFloat2) & 0xffffffffL));
    }

    public static final boolean isHandleOnStart(ResolvedTextDirection resolvedTextDirection, boolean z) {
        // True for Ltr text when z is false, and for Rtl text when z is true.
        return (resolvedTextDirection == ResolvedTextDirection.Ltr && !z) || (resolvedTextDirection == ResolvedTextDirection.Rtl && z);
    }

    public static final boolean resolveHandleSide(boolean z, ResolvedTextDirection resolvedTextDirection, boolean z2) {
        // When z is false the start test is inverted.
        return z ? isHandleOnStart(resolvedTextDirection, z2) : !isHandleOnStart(resolvedTextDirection, z2);
    }
}
