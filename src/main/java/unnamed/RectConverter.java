/*
 * Converts a Rect2 into a platform RectF by copying its four edges, left, top, right and bottom,
 * unchanged.
 */
package unnamed;

import android.graphics.RectF;

/**
 * Platform rectangles of Rect2.
 */
public final class RectConverter {
    private RectConverter() {
    }

    public static RectF toRectF(Rect2 rect) {
        return new RectF(rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom());
    }
}
