/*
 * Helpers that blend platform text styles between two values by a fraction, plus a factory that
 * pairs a span style with a paragraph style.
 */
package unnamed;

public abstract class StyleInterpolationKt {
    public static final PlatformTextStyle createStyleHolder(PlatformSpanStyle platformSpanStyle, PlatformParagraphStyle platformParagraphStyle) {
        return new PlatformTextStyle(platformSpanStyle, platformParagraphStyle);
    }

    public static final PlatformParagraphStyle lerpSpanStyle(PlatformParagraphStyle platformParagraphStyle, PlatformParagraphStyle platformParagraphStyle2, float f) {
        // When includeFontPadding matches, the first style is returned unchanged even if the emoji
        // support settings differ. Otherwise both fields go through SpanStyleMerger.lerp.
        if (platformParagraphStyle.getIncludeFontPadding() == platformParagraphStyle2.getIncludeFontPadding()) {
            return platformParagraphStyle;
        }
        return new PlatformParagraphStyle(((EmojiSupportMatch) SpanStyleMerger.lerp(EmojiSupportMatch.box(platformParagraphStyle.getEmojiSupportMatch()), EmojiSupportMatch.box(platformParagraphStyle2.getEmojiSupportMatch()), f)).unbox(), ((Boolean) SpanStyleMerger.lerp(Boolean.valueOf(platformParagraphStyle.getIncludeFontPadding()), Boolean.valueOf(platformParagraphStyle2.getIncludeFontPadding()), f)).booleanValue(), null);
    }

    public static final PlatformSpanStyle lerpTextStyle(PlatformSpanStyle platformSpanStyle, PlatformSpanStyle platformSpanStyle2, float f) {
        // Span styles are not blended: the first argument is returned for any fraction.
        return platformSpanStyle;
    }
}
