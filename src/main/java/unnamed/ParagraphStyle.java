/*
 * Immutable set of paragraph layout attributes: alignment, direction, line height, indent,
 * platform style, line-height style, line break, hyphenation and text motion. Several are packed
 * ints or longs, so equals, hashCode and toString go through per-type helpers instead of raw
 * values. The constructor only warns on a negative line height. copy builds a new instance,
 * copyDefault fills defaulted arguments from a bitmask, and merge hands this style and the other's
 * values to ParagraphStyleMerger.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ParagraphStyle implements Annotations.AnnotationSpan {


    public final int textAlign;
    public final int textDirection;
    /**
     * Packed into a long and read through PixelMath; the packed UNSPECIFIED value means no line
     * height was given.
     */
    public final long lineHeight;
    /**
     * Nullable attributes may stay null; equals treats two nulls as equal, and hashCode counts
     * null as 0.
     */
    @Nullable
    public final TextIndent textIndent;
    @Nullable
    public final PlatformParagraphStyle platformStyle;
    @Nullable
    public final LineHeightStyle lineHeightStyle;
    public final int lineBreak;
    public final int hyphens;
    @Nullable
    public final TextMotion textMotion;

    /**
     * Stores every argument as given; only lineHeight is checked, and the check never rejects the
     * value.
     */
    public ParagraphStyle(int textAlign, int textDirection, long lineHeight, TextIndent textIndent,
                              PlatformParagraphStyle platformStyle, LineHeightStyle lineHeightStyle,
                              int lineBreak, int hyphens, TextMotion textMotion) {
        this.textAlign = textAlign;
        this.textDirection = textDirection;
        this.lineHeight = lineHeight;
        this.textIndent = textIndent;
        this.platformStyle = platformStyle;
        this.lineHeightStyle = lineHeightStyle;
        this.lineBreak = lineBreak;
        this.hyphens = hyphens;
        this.textMotion = textMotion;
        // Unspecified heights skip the check. The test is !(v >= 0), so NaN also warns; for
        // example, -2 passes "lineHeight can't be negative (-2.0)" to Preconditions.warn, and the
        // style is still built.
        if(!PixelMath.isEqual(lineHeight, PixelMath.UNSPECIFIED.getPacked())) {
            float lineHeightValue = PixelMath.unpackFloat(lineHeight);
            if(!(lineHeightValue >= 0.0F)) {
                String message = ("lineHeight can\'t be negative (" + PixelMath.unpackFloat(lineHeight) + ")");
                Preconditions.warn(message);
            }
        }
    }

    /**
     * Copies the style, taking each value whose bit is set in the mask from the given style.
     */
    public static ParagraphStyle copyDefault( ParagraphStyle
                                                        style, int textAlign, int textDirection, long lineHeight, TextIndent textIndent, PlatformParagraphStyle platformStyle, LineHeightStyle lineHeightStyle, int lineBreak, int hyphens, TextMotion textMotion,
                                              int mask, Object unused) {
        // Bits in order are 1 textAlign, 2 textDirection, 4 lineHeight, 8 textIndent, 16
        // platformStyle, 32 lineHeightStyle, 64 lineBreak, 128 hyphens and 256 textMotion. For
        // example, mask 5 keeps the style's textAlign and lineHeight and uses the other seven
        // arguments; mask 0 uses every argument, and 511 reproduces the style.
        if((mask&  1) != 0) {
            textAlign = style.textAlign;
        }

        if((mask&  2) != 0) {
            textDirection = style.textDirection;
        }

        if((mask&  4) != 0) {
            lineHeight = style.lineHeight;
        }

        if((mask&  8) != 0) {
            textIndent = style.textIndent;
        }

        if((mask&  16) != 0) {
            platformStyle = style.platformStyle;
        }

        if((mask&  32) != 0) {
            lineHeightStyle = style.lineHeightStyle;
        }

        if((mask&  64) != 0) {
            lineBreak = style.lineBreak;
        }

        if((mask&  128) != 0) {
            hyphens = style.hyphens;
        }

        if((mask&  256) != 0) {
            textMotion = style.textMotion;
        }

        // Built through copy, so the result is a new instance even when the mask is 511.
        return style.copy(textAlign, textDirection, lineHeight, textIndent, platformStyle, lineHeightStyle, lineBreak, hyphens, textMotion);
    }

    @NonNull
    public final ParagraphStyle copy(int textAlign, int textDirection, long lineHeight,
                                     @Nullable TextIndent textIndent, @Nullable PlatformParagraphStyle platformStyle,
                                     @Nullable LineHeightStyle lineHeightStyle,
                                     int lineBreak, int hyphens, @Nullable TextMotion textMotion) {
        // Goes through the marker constructor, which delegates to the main one, so the line-height
        // check runs again.
        return new ParagraphStyle(textAlign, textDirection, lineHeight,
                textIndent, platformStyle, lineHeightStyle,
                lineBreak, hyphens, textMotion, null);
    }

    public final int getHyphens() {
        return this.hyphens;
    }

    public final int getLineBreak() {
        return this.lineBreak;
    }

    public final long getLineHeight() {
        return this.lineHeight;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Each attribute is compared in field order with its type's helper or with null-tolerant
        // equality; the first difference returns false.
        if(this == other) {
            return true;
        } else if(!(other instanceof ParagraphStyle)) {
            return false;
        } else if(!TextAlign.equalsImpl0(this.textAlign, ((ParagraphStyle)other).textAlign)) {
            return false;
        } else if(!TextDirection.equalsImpl(this.textDirection, ((ParagraphStyle)other).textDirection)) {
            return false;
        } else if(!PixelMath.isEqual(this.lineHeight, ((ParagraphStyle)other).lineHeight)) {
            return false;
        } else if(!Objects2.areEqual(this.textIndent, ((ParagraphStyle)other).textIndent)) {
            return false;
        } else if(!Objects2.areEqual(this.platformStyle, ((ParagraphStyle)other).platformStyle)) {
            return false;
        } else if(!Objects2.areEqual(this.lineHeightStyle, ((ParagraphStyle)other).lineHeightStyle)) {
            return false;
        } else if(!LineBreak.equalsImpl0(this.lineBreak, ((ParagraphStyle)other).lineBreak)) {
            return false;
        } else if(!Hyphens.equalsImpl0(this.hyphens, ((ParagraphStyle)other).hyphens)) {
            return false;
        } else if(!Objects2.areEqual(this.textMotion, ((ParagraphStyle)other).textMotion)) {
            return false;
        }
        return true;
    }


    @Nullable
    public final LineHeightStyle getLineHeightStyle() {
        return this.lineHeightStyle;
    }


    @Nullable
    public final PlatformParagraphStyle getPlatformStyle() {
        return this.platformStyle;
    }

    public final int getTextAlign() {
        return this.textAlign;
    }

    @Override
    public int hashCode() {
        // Uses the factor 31 over the same fields that equals compares, so equal styles get equal
        // hashes.
        int result = ((TextAlign.hashCodeImpl(this.textAlign) * 31 + TextDirection.hashCodeImpl(this.textDirection)) * 31 + PixelMath.hash(this.lineHeight)) * 31;
        TextIndent textIndent = this.textIndent;
        result = (result + (textIndent != null ? textIndent.hashCode() : 0)) * 31;
        PlatformParagraphStyle platformStyle = this.platformStyle;
        result = (result + (platformStyle != null ? platformStyle.hashCode() : 0)) * 31;
        LineHeightStyle lineHeightStyle = this.lineHeightStyle;
        result = (((result + (lineHeightStyle != null ? lineHeightStyle.hashCode() : 0)) * 31 + LineBreak.hashCodeImpl(this.lineBreak)) * 31 + Hyphens.hashCodeImpl(this.hyphens)) * 31;
        TextMotion textMotion = this.textMotion;
        return result + (textMotion != null ? textMotion.hashCode() : 0);
    }

    public final int getTextDirection() {
        return this.textDirection;
    }

    public final TextIndent getTextIndent() {
        return this.textIndent;
    }


    public final TextMotion getTextMotion() {
        return this.textMotion;
    }


    public final ParagraphStyle merge( ParagraphStyle other) {
        // A null argument returns this unchanged; otherwise all nine of the other style's values
        // go to ParagraphStyleMerger together with this style.
        if(other == null) {
            return this;
        } else {
            return ParagraphStyleMerger.merge(this, other.getTextAlign(), other.getTextDirection(), other.getLineHeight(), other.getTextIndent(), other.getPlatformStyle(), other.getLineHeightStyle(), other.getLineBreak(), other.getHyphens(), other.getTextMotion());
        }
    }


    @Override
    public String toString() {
        // Packed fields are printed through their format helpers rather than as raw numbers.
        return "ParagraphStyle(textAlign=" + TextAlign.format(this.textAlign) + ", textDirection=" + TextDirection.format(this.textDirection) + ", lineHeight=" + PixelMath.describe(this.lineHeight) + ", textIndent=" + this.textIndent + ", platformStyle=" + this.platformStyle + ", lineHeightStyle=" + this.lineHeightStyle + ", lineBreak=" + LineBreak.format(this.lineBreak) + ", hyphens=" + Hyphens.format(this.hyphens) + ", textMotion=" + this.textMotion + ")";
    }

    /**
     * Takes a DefaultConstructorMarker and only delegates to the main constructor.
     */
    public ParagraphStyle(int textAlign, int textDirection, long lineHeight, TextIndent textIndent,
                          PlatformParagraphStyle platformStyle, LineHeightStyle lineHeightStyle,
                          int lineBreak, int hyphens, TextMotion textMotion, DefaultConstructorMarker marker) {
        this(textAlign, textDirection, lineHeight, textIndent, platformStyle, lineHeightStyle, lineBreak, hyphens, textMotion);
    }
}
