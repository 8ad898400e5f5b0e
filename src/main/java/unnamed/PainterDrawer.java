/*
 * Both methods first replace each argument whose mask bit is set with its default: alpha 1, the
 * placeholder style, no colour filter and source-over blending. They then pick a draw call by the
 * outline's kind, and differ only in painting with a colour or with a brush. The private helpers
 * pack the round rect's top-left and size into longs, with x or width in the high 32 bits, and
 * build a path for uneven corners.
 */
package unnamed;

/**
 * Fills an outline in a draw scope: a rectangle as a rect, a round rect with one corner radius as
 * a round rect and any other round rect as a path, a generic outline as its path. Mask bits: 8
 * alpha, 16 style, 32 colour filter, 64 blend mode (the defaults of DrawScopeUtils).
 */
public final class PainterDrawer {
    private PainterDrawer() {
    }

    public static void fillOutlineWithColor(DrawScopeUtils scope, Outline2 outline, long color, float alpha, AbstractDefaults style,
            Object colorFilter, int blendMode, int mask, Object marker) {
        // For example, mask 8 | 64 keeps style and filter as passed but forces alpha to 1 and
        // blending to source-over. The marker is not read.
        float a = (mask & 8) != 0 ? 1.0f : alpha;
        AbstractDefaults s = (mask & 16) != 0 ? DefaultPlaceholder.INSTANCE : style;
        Object cf = (mask & 32) != 0 ? null : colorFilter;
        int bm = (mask & 64) != 0 ? BlendFlags.Companion.srcOver() : blendMode;
        if (outline instanceof Outline2.Rectangle) {
            Rect2 rect = ((Outline2.Rectangle) outline).getRect();
            scope.drawRect(color, rect.getTopLeft(), rect.getSize(), a, s, cf, bm);
        } else if (outline instanceof Outline2.RoundRect) {
            RoundedBounds bounds = ((Outline2.RoundRect) outline).getRoundRect();
            // When all four radii are equal, one corner value stands for all of them.
            if (hasSameCorners(bounds)) {
                scope.drawRoundRect(color, topLeftOf(bounds), sizeOf(bounds), bounds.getTopLeftCornerRadius(), a, s, cf, bm);
            } else {
                scope.drawPath(pathOf(bounds), color, a, s, cf, bm);
            }
        } else {
            // Any outline that is neither a rectangle nor a round rect is cast to Generic.
            scope.drawPath(((Outline2.Generic) outline).getPath(), color, a, s, cf, bm);
        }
    }

    /**
     * Same mask handling and dispatch as fillOutlineWithColor, drawing with a brush instead of a
     * colour.
     */
    public static void fillOutlineWithBrush(DrawScopeUtils scope, Outline2 outline, Brush2 brush, float alpha, AbstractDefaults style,
            Object colorFilter, int blendMode, int mask, Object marker) {
        float a = (mask & 8) != 0 ? 1.0f : alpha;
        AbstractDefaults s = (mask & 16) != 0 ? DefaultPlaceholder.INSTANCE : style;
        Object cf = (mask & 32) != 0 ? null : colorFilter;
        int bm = (mask & 64) != 0 ? BlendFlags.Companion.srcOver() : blendMode;
        if (outline instanceof Outline2.Rectangle) {
            Rect2 rect = ((Outline2.Rectangle) outline).getRect();
            scope.drawRect(brush, rect.getTopLeft(), rect.getSize(), a, s, cf, bm);
        } else if (outline instanceof Outline2.RoundRect) {
            RoundedBounds bounds = ((Outline2.RoundRect) outline).getRoundRect();
            if (hasSameCorners(bounds)) {
                scope.drawRoundRect(brush, topLeftOf(bounds), sizeOf(bounds), bounds.getTopLeftCornerRadius(), a, s, cf, bm);
            } else {
                scope.drawPath(pathOf(bounds), brush, a, s, cf, bm);
            }
        } else {
            scope.drawPath(((Outline2.Generic) outline).getPath(), brush, a, s, cf, bm);
        }
    }

    private static boolean hasSameCorners(RoundedBounds bounds) {
        long r = bounds.getTopLeftCornerRadius();
        // Radii are compared as packed longs, so both x and y must match bit for bit.
        return r == bounds.getTopRightCornerRadius() && r == bounds.getBottomRightCornerRadius()
                && r == bounds.getBottomLeftCornerRadius();
    }

    private static long topLeftOf(RoundedBounds bounds) {
        // Left 10 and top 20 give the float bits of 10 in the high half and those of 20 in the low
        // half.
        return (long) Float.floatToRawIntBits(bounds.getLeft()) << 32 | Float.floatToRawIntBits(bounds.getTop()) & 0xffffffffL;
    }

    private static long sizeOf(RoundedBounds bounds) {
        return (long) Float.floatToRawIntBits(bounds.getWidth()) << 32 | Float.floatToRawIntBits(bounds.getHeight()) & 0xffffffffL;
    }

    private static PathWrapper pathOf(RoundedBounds bounds) {
        // A new path is built on each call, so no path is shared between draws.
        PathWrapper path = PathUtils.newPathBuilder();
        path.addRoundRect(bounds, PathWrapper.Direction.CounterClockwise);
        return path;
    }
}
