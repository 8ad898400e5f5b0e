/*
 * Immutable pair of an optional span style and an optional paragraph style for platform text
 * settings. Equality, hashing and toString all compare or print both parts.
 */
package unnamed;

public final class PlatformTextStyle {

    public final PlatformSpanStyle spanStyle;

    public final PlatformParagraphStyle paragraphStyle;

    public PlatformTextStyle(PlatformSpanStyle spanStyle, PlatformParagraphStyle paragraphStyle) {
        this.spanStyle = spanStyle;
        this.paragraphStyle = paragraphStyle;
    }

    /**
     * The span style is left null and only the paragraph style is built, from the font padding
     * flag.
     */
    public PlatformTextStyle(boolean includeFontPadding) {
        this(null, new PlatformParagraphStyle(includeFontPadding));
    }

    public final PlatformParagraphStyle getParagraphStyle() {
        return this.paragraphStyle;
    }

    public final PlatformSpanStyle getSpanStyle() {
        return this.spanStyle;
    }

    @Override
    public boolean equals(Object other) {
        // Compares the paragraph styles first and then the span styles; both must match.
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlatformTextStyle)) {
            return false;
        }
        PlatformParagraphStyle paragraphStyle2 = this.paragraphStyle;
        PlatformTextStyle platformTextStyle = (PlatformTextStyle) other;
        if (!Objects2.areEqual(paragraphStyle2, platformTextStyle.paragraphStyle)) {
            return false;
        }
        if (!Objects2.areEqual(this.spanStyle, platformTextStyle.spanStyle)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Span hash times 31 plus paragraph hash, where a null part counts as 0. For example,
        // hashes 1 and 2 give 33, and two null parts give 0.
        int i = 0;
        PlatformSpanStyle result = this.spanStyle;
        int result2 = (result != null ? result.hashCode() : 0) * 31;
        PlatformParagraphStyle paragraphStyle2 = this.paragraphStyle;
        if (paragraphStyle2 != null) {
            i = paragraphStyle2.hashCode();
        }
        return result2 + i;
    }

    @Override
    public String toString() {
        return "PlatformTextStyle(spanStyle=" + this.spanStyle + ", paragraphStyle=" + this.paragraphStyle + ')';
    }
}
