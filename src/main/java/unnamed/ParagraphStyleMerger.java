/*
 * Builds a paragraph style from a base style plus override values. An int or text-unit override
 * counts only when it is not its UNSPECIFIED marker, and an object override only when it is not
 * null. merge first checks whether any override differs from the base, and only then allocates a
 * new ParagraphStyle.
 */
package unnamed;

/**
 * Puts given paragraph values over a paragraph style.
 */
public final class ParagraphStyleMerger {
    /**
     * Private, so the class only holds the static merge.
     */
    private ParagraphStyleMerger() {
    }

    /**
     * The base style with every specified value replaced: unspecified ints and text units and null
     * objects keep the base's value. When nothing changes the base itself is returned.
     */
    public static ParagraphStyle merge(ParagraphStyle base, int textAlign, int textDirection, long lineHeight, TextIndent textIndent, PlatformParagraphStyle platformStyle, LineHeightStyle lineHeightStyle, int lineBreak, int hyphens, TextMotion textMotion) {
        // An override equal to the base's own value does not count as a change, so passing the
        // base's alignment still returns the base itself.
        boolean textAlignSet = textAlign != TextAlign.UNSPECIFIED && textAlign != base.getTextAlign();
        boolean textDirectionSet = textDirection != TextDirection.UNSPECIFIED && textDirection != base.getTextDirection();
        // Line heights are compared by their packed bits through PixelMath, so the check needs no
        // float equality.
        boolean lineHeightSet = PixelMath.getType(lineHeight) != UnitType.UNSPECIFIED && !PixelMath.isEqual(lineHeight, base.getLineHeight());
        boolean lineBreakSet = lineBreak != LineBreak.UNSPECIFIED && lineBreak != base.getLineBreak();
        boolean hyphensSet = hyphens != Hyphens.UNSPECIFIED && hyphens != base.getHyphens();
        boolean changed = textAlignSet || textDirectionSet || lineHeightSet || lineBreakSet || hyphensSet
                || (textIndent != null && !textIndent.equals(base.getTextIndent()))
                || (platformStyle != null && !platformStyle.equals(base.getPlatformStyle()))
                || (lineHeightStyle != null && !lineHeightStyle.equals(base.getLineHeightStyle()))
                || (textMotion != null && !textMotion.equals(base.getTextMotion()));
        // Reached when every override is unspecified, null or equal to the base. For example,
        // all-UNSPECIFIED ints, an UNSPECIFIED line height and null objects give back base itself.
        if (!changed) {
            return base;
        }
        PlatformParagraphStyle basePlatform = base.getPlatformStyle();
        // The platform style is not simply replaced like the other values. A non-null base
        // platform style is combined with the given one through mergeWith, and only a null base
        // takes platformStyle as it is.
        return new ParagraphStyle(textAlign != TextAlign.UNSPECIFIED ? textAlign : base.getTextAlign(),
                textDirection != TextDirection.UNSPECIFIED ? textDirection : base.getTextDirection(),
                PixelMath.getType(lineHeight) != UnitType.UNSPECIFIED ? lineHeight : base.getLineHeight(),
                textIndent != null ? textIndent : base.getTextIndent(),
                basePlatform == null ? platformStyle : basePlatform.mergeWith(platformStyle),
                lineHeightStyle != null ? lineHeightStyle : base.getLineHeightStyle(),
                lineBreak != LineBreak.UNSPECIFIED ? lineBreak : base.getLineBreak(),
                hyphens != Hyphens.UNSPECIFIED ? hyphens : base.getHyphens(),
                textMotion != null ? textMotion : base.getTextMotion());
    }
}
