package unnamed;

/**
 * Builds the platform style of a text style from its span and paragraph parts.
 */
public final class PlatformStyles {
    private PlatformStyles() {
    }

    /** Null when both parts are null. */
    public static PlatformTextStyle create(PlatformSpanStyle spanStyle, PlatformParagraphStyle paragraphStyle) {
        if (spanStyle == null && paragraphStyle == null) {
            return null;
        }
        return StyleInterpolationKt.createStyleHolder(spanStyle, paragraphStyle);
    }

    /** The default platform style: font padding off, default emoji support. */
    public static PlatformTextStyle defaultStyle() {
        return new PlatformTextStyle(false);
    }
}
