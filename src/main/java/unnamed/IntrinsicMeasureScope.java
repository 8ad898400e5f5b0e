package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

/**
 * The density and layout direction a layout is measured with, and the unit conversions that
 * follow from them (dp, px, sp; sizes packed as two floats, sp values as packed text units).
 */
public interface IntrinsicMeasureScope extends FontSpec {

    LayoutDirection getLayoutDirection();

    /** True while the layout runs a lookahead pass. */
    default boolean isLookaheadSupported() {
        return false;
    }

    default boolean isLookingAhead() {
        return isLookaheadSupported();
    }

    default boolean isLookahead() {
        return isLookaheadSupported();
    }

    default int toPxRounded(float dp) {
        return roundToPx(dp);
    }

    default float dpToPx(float dp) {
        return toPx(dp);
    }

    /** Pixels for a sp text size (sp times density times font scale). */
    default float spToPx(long sp) {
        return toPx(spToDp(sp));
    }

    default float toPx(long sp) {
        return spToPx(sp);
    }

    default float toSpFromPx(long sp) {
        return spToPx(sp);
    }

    /** dp for a sp text size. */
    default float spToDp(long sp) {
        return PixelMath.getValue(sp) * getFontScale();
    }

    default float toDp(long sp) {
        return spToDp(sp);
    }

    default float toDpFromSpSize(long sp) {
        return spToDp(sp);
    }

    /** dp for whole pixels. */
    default float intToDp(int px) {
        return px / getDensity();
    }

    default float toDp(int px) {
        return intToDp(px);
    }

    default float toDpFromPx(int px) {
        return intToDp(px);
    }

    /** dp for pixels. */
    default float pxToDp(float px) {
        return px / getDensity();
    }

    default float toDp(float px) {
        return pxToDp(px);
    }

    default float toSpFromDp(float px) {
        return pxToDp(px);
    }

    /** sp text size for dp. */
    default long dpToSp(float dp) {
        return DimensionUnits.sp(dp / getFontScale());
    }

    default long toSp(float dp) {
        return dpToSp(dp);
    }

    default long toDpSize(float dp) {
        return dpToSp(dp);
    }

    /** sp text size for pixels. */
    default long pxToSp(float px) {
        return dpToSp(pxToDp(px));
    }

    default long toSizeFromDp(float px) {
        return pxToSp(px);
    }

    /** Pixel size (two packed floats) for a dp size. */
    default long dpSizeToSize(long dpSize) {
        return PackedFloats.pack(toPx(PackedFloats.first(dpSize)), toPx(PackedFloats.second(dpSize)));
    }

    default long toSize(long dpSize) {
        return dpSizeToSize(dpSize);
    }

    default long toDpFromSize(long dpSize) {
        return dpSizeToSize(dpSize);
    }

    /** dp size (two packed floats) for a pixel size. */
    default long sizeToDpSize(long size) {
        return PackedFloats.pack(pxToDp(PackedFloats.first(size)), pxToDp(PackedFloats.second(size)));
    }

    default long toDpSize(long size) {
        return sizeToDpSize(size);
    }

    default long toSpFromSize(long size) {
        return sizeToDpSize(size);
    }
}
