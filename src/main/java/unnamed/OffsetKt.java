package unnamed;

/**
 * Size modifiers of the compose screens written out as Java: each call appends a SizeElement
 * (sizes in dp, fractions of the available space).
 */
public final class OffsetKt {
    private OffsetKt() {
    }

    public static BuilderBase width(BuilderBase modifier, float width) {
        return modifier.then(new SizeElement(width, Float.NaN, Float.NaN, Float.NaN));
    }

    public static BuilderBase height(BuilderBase modifier, float height) {
        return modifier.then(new SizeElement(Float.NaN, height, Float.NaN, Float.NaN));
    }

    /** The same width and height. */
    public static BuilderBase size(BuilderBase modifier, float size) {
        return modifier.then(new SizeElement(size, size, Float.NaN, Float.NaN));
    }

    public static BuilderBase sizeWithHeight(BuilderBase modifier, float width, float height) {
        return modifier.then(new SizeElement(width, height, Float.NaN, Float.NaN));
    }

    /** The given fraction of the available width. */
    public static BuilderBase fillMaxWidth(BuilderBase modifier, float fraction) {
        return modifier.then(new SizeElement(Float.NaN, Float.NaN, fraction, Float.NaN));
    }

    /** fillMaxWidth where bit 1 of mask takes the whole width. */
    public static BuilderBase fillMaxWidth$default(BuilderBase modifier, float fraction, int mask, Object marker) {
        return fillMaxWidth(modifier, (mask & 1) != 0 ? 1.0f : fraction);
    }

    public static BuilderBase fillMaxWidthDefault(BuilderBase modifier, float fraction, int mask, Object marker) {
        return fillMaxWidth$default(modifier, fraction, mask, marker);
    }

    // The same on Compose's Modifier.

    public static androidx.compose.ui.Modifier width(androidx.compose.ui.Modifier modifier, float width) {
        return JavaComposeBridge.width(modifier, width);
    }

    public static androidx.compose.ui.Modifier size(androidx.compose.ui.Modifier modifier, float size) {
        return JavaComposeBridge.size(modifier, size);
    }

    public static androidx.compose.ui.Modifier sizeWithHeight(androidx.compose.ui.Modifier modifier, float width, float height) {
        return JavaComposeBridge.size(modifier, width, height);
    }

    public static androidx.compose.ui.Modifier fillMaxWidth$default(androidx.compose.ui.Modifier modifier, float fraction, int mask, Object marker) {
        return androidx.compose.foundation.layout.SizeKt.fillMaxWidth(modifier, (mask & 1) != 0 ? 1.0f : fraction);
    }
}
