package unnamed;

import kotlin.jvm.functions.Function1;
import androidx.compose.ui.unit.LayoutDirection;

/**
 * The scope a node draws in (Compose's DrawScope): the size of the area, its layout direction and
 * density, the canvas and transform (getDrawContext), and the drawing operations. Sizes and
 * offsets are packed: x (width) as float bits in the high 32 bits, y (height) in the low 32. The
 * static $default entries fill in the arguments whose bit is set in mask, as Compose's defaults
 * are: offset zero, the rest of the area as size, alpha 1, fill, no colour filter, SrcOver.
 */
public interface DrawScopeUtils extends FontSpec, DrawContext {
    long getSize();

    LayoutDirection getLayoutDirection();

    CanvasContext getDrawContext();

    /** The centre of the area. */
    default long getCenterOffset() {
        long size = getSize();
        float x = Float.intBitsToFloat((int) (size >> 32)) / 2.0f;
        float y = Float.intBitsToFloat((int) (size & 0xffffffffL)) / 2.0f;
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
    }

    default float dpToPx(float dp) {
        return toPx(dp);
    }

    /** Records what block draws (in a scope of the given size) into the layer. */
    void withClipPath(PaintHolder layer, long size, Function1 block);

    /** Draws what was recorded into the layer. */
    void drawLayer(PaintHolder layer);

    void drawRect(Brush2 brush, long topLeft, long size, float alpha, AbstractDefaults style, Object colorFilter, int blendMode);

    void drawRect(long color, long topLeft, long size, float alpha, AbstractDefaults style, Object colorFilter, int blendMode);

    void drawRoundRect(Brush2 brush, long topLeft, long size, long cornerRadius, float alpha, AbstractDefaults style,
            Object colorFilter, int blendMode);

    void drawRoundRect(long color, long topLeft, long size, long cornerRadius, float alpha, AbstractDefaults style,
            Object colorFilter, int blendMode);

    void drawPath(PathWrapper path, Brush2 brush, float alpha, AbstractDefaults style, Object colorFilter, int blendMode);

    void drawImage(BitmapImage image, long topLeft, float alpha, AbstractDefaults style, Object colorFilter, int blendMode);

    void drawPath(PathWrapper path, long color, float alpha, AbstractDefaults style, Object colorFilter, int blendMode);

    /** The size left of the area from topLeft on. */
    static long remainingSize(DrawScopeUtils scope, long topLeft) {
        long size = scope.getSize();
        float width = Float.intBitsToFloat((int) (size >> 32)) - Float.intBitsToFloat((int) (topLeft >> 32));
        float height = Float.intBitsToFloat((int) (size & 0xffffffffL)) - Float.intBitsToFloat((int) (topLeft & 0xffffffffL));
        return (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL;
    }

    /** Mask bits: 2 topLeft, 4 size, 8 alpha, 16 style, 32 colour filter, 64 blend mode. */
    static void drawRect$default(DrawScopeUtils scope, Brush2 brush, long topLeft, long size, float alpha, AbstractDefaults style,
            Object colorFilter, int blendMode, int mask, Object marker) {
        long offset = (mask & 2) != 0 ? 0L : topLeft;
        scope.drawRect(brush, offset, (mask & 4) != 0 ? remainingSize(scope, offset) : size, (mask & 8) != 0 ? 1.0f : alpha,
                (mask & 16) != 0 ? DefaultPlaceholder.INSTANCE : style, (mask & 32) != 0 ? null : colorFilter,
                (mask & 64) != 0 ? BlendFlags.Companion.srcOver() : blendMode);
    }

    /** As drawRect$default, with a colour. */
    static void drawRectWithDefaults(DrawScopeUtils scope, long color, long topLeft, long size, float alpha, AbstractDefaults style,
            Object colorFilter, int blendMode, int mask, Object marker) {
        long offset = (mask & 2) != 0 ? 0L : topLeft;
        scope.drawRect(color, offset, (mask & 4) != 0 ? remainingSize(scope, offset) : size, (mask & 8) != 0 ? 1.0f : alpha,
                (mask & 16) != 0 ? DefaultPlaceholder.INSTANCE : style, (mask & 32) != 0 ? null : colorFilter,
                (mask & 64) != 0 ? BlendFlags.Companion.srcOver() : blendMode);
    }

    /** Mask bits: 2 topLeft, 4 size, 8 corner radius (none), 16 alpha, 32 style, 64 colour filter, 128 blend mode. */
    static void drawRoundRect$default(DrawScopeUtils scope, Brush2 brush, long topLeft, long size, long cornerRadius, float alpha,
            AbstractDefaults style, Object colorFilter, int blendMode, int mask, Object marker) {
        long offset = (mask & 2) != 0 ? 0L : topLeft;
        scope.drawRoundRect(brush, offset, (mask & 4) != 0 ? remainingSize(scope, offset) : size, (mask & 8) != 0 ? 0L : cornerRadius,
                (mask & 16) != 0 ? 1.0f : alpha, (mask & 32) != 0 ? DefaultPlaceholder.INSTANCE : style,
                (mask & 64) != 0 ? null : colorFilter, (mask & 128) != 0 ? BlendFlags.Companion.srcOver() : blendMode);
    }

    /** Mask bits: 4 alpha, 8 style, 16 colour filter, 32 blend mode. */
    static void drawImage$default(DrawScopeUtils scope, BitmapImage image, long topLeft, float alpha, AbstractDefaults style,
            Object colorFilter, int blendMode, int mask, Object marker) {
        scope.drawImage(image, (mask & 2) != 0 ? 0L : topLeft, (mask & 4) != 0 ? 1.0f : alpha, (mask & 8) != 0 ? DefaultPlaceholder.INSTANCE : style,
                (mask & 16) != 0 ? null : colorFilter, (mask & 32) != 0 ? BlendFlags.Companion.srcOver() : blendMode);
    }

    static void drawPath$default(DrawScopeUtils scope, PathWrapper path, Brush2 brush, float alpha, AbstractDefaults style,
            Object colorFilter, int blendMode, int mask, Object marker) {
        scope.drawPath(path, brush, (mask & 4) != 0 ? 1.0f : alpha, (mask & 8) != 0 ? DefaultPlaceholder.INSTANCE : style,
                (mask & 16) != 0 ? null : colorFilter, (mask & 32) != 0 ? BlendFlags.Companion.srcOver() : blendMode);
    }
}
