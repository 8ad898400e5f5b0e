package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

/**
 * The scope a draw lambda draws in: its density, layout direction and size (packed width and
 * height floats), and the rectangle it can fill.
 */
public interface DrawScopeUtils extends FontSpec {
    /** The size of the drawing area: width in the high 32 bits, height in the low, as float bits. */
    long getSize();

    LayoutDirection getLayoutDirection();

    /** Fills the rectangle at topLeft (packed x, y) of the given size with color. */
    void drawRect(long color, long topLeft, long size, float alpha, int blendMode);

    /** Pixels for the given dp, as toPx. */
    default float dpToPx(float dp) {
        return toPx(dp);
    }

    /**
     * drawRect with default arguments: bit 2 of mask leaves topLeft at 0,0 (Offset.Zero), bit 3
     * the size at the rest of the area, bit 4 the alpha at 1, bit 64 the blend mode at SrcOver (3).
     * Style and colour filter are not used by the rectangles drawn here.
     */
    static void drawRectWithDefaults(DrawScopeUtils scope, long color, long topLeft, long size, float alpha, Object style, Object colorFilter, int blendMode, int mask, Object marker) {
        long offset = (mask & 2) != 0 ? 0L : topLeft;
        long area = (mask & 4) != 0 ? scope.getSize() : size;
        scope.drawRect(color, offset, area, (mask & 8) != 0 ? 1.0f : alpha, (mask & 64) != 0 ? 3 : blendMode);
    }
}
