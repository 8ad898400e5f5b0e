package unnamed;

/**
 * Font scale converters. Font scales up to 1.03 scale text linearly; above that the platform's
 * non-linear curve (API 34) grows large text less than small text.
 */
public final class FontScaleConverters {
    public static final FontScaleConverters INSTANCE = new FontScaleConverters();
    private static final float MIN_NON_LINEAR_SCALE = 1.03f;

    private FontScaleConverters() {
    }

    public final boolean isNonLinear(float fontScale) {
        return fontScale >= MIN_NON_LINEAR_SCALE && android.os.Build.VERSION.SDK_INT >= 34;
    }

    /** The converter for the scale, or null where scaling is linear. */
    public final FontScaleConverter forScale(float fontScale) {
        if (!isNonLinear(fontScale)) {
            return null;
        }
        android.content.res.FontScaleConverter platform = android.content.res.FontScaleConverterFactory.forScale(fontScale);
        if (platform == null) {
            return null;
        }
        return new FontScaleConverter() {
            @Override
            public float convertSpToDp(float sp) {
                return platform.convertSpToDp(sp);
            }

            @Override
            public float convertDpToSp(float dp) {
                return platform.convertDpToSp(dp);
            }
        };
    }
}
