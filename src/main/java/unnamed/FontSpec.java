package unnamed;

/**
 * Screen density: pixels per dp (density) and the user's font scale (fontScale), with the
 * conversions between dp and pixels.
 */
public interface FontSpec {
    float getDensity();

    float getFontScale();

    /** Pixels for the given dp. */
    default float toPx(float dp) {
        return dp * getDensity();
    }

    /** Whole pixels for the given dp: rounded, infinite stays the largest constraint. */
    default int roundToPx(float dp) {
        float px = toPx(dp);
        return Float.isInfinite(px) ? Integer.MAX_VALUE : Math.round(px);
    }
}
