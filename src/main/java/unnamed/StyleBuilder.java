/*
 * Accumulates span styles in one Parcel that lives across calls: reset discards everything
 * written, each append adds one style's specified attributes, and build reads the bytes written so
 * far without clearing them. Several appends before one build therefore produce one string holding
 * the styles back to back. Each attribute is written in a fixed order, and unspecified ones are
 * left out entirely, so a decoder learns from each tag which value follows.
 */
package unnamed;

import android.os.Parcel;
import android.util.Base64;

/**
 * Encodes a span style into a string that survives the clipboard: each specified attribute is
 * written to a Parcel behind a one-byte tag, and the bytes are Base64-encoded. SpanStyleParser
 * reads it back.
 */
public final class StyleBuilder {
    /**
     * These tag numbers are what ends up in the encoded string, so changing one makes earlier
     * strings decode to the wrong attribute.
     */
    static final byte COLOR = 1;
    static final byte FONT_SIZE = 2;
    static final byte FONT_WEIGHT = 3;
    static final byte FONT_STYLE = 4;
    static final byte FONT_SYNTHESIS = 5;
    static final byte FONT_FEATURE_SETTINGS = 6;
    static final byte LETTER_SPACING = 7;
    static final byte BASELINE_SHIFT = 8;
    static final byte TEXT_GEOMETRIC_TRANSFORM = 9;
    static final byte BACKGROUND = 10;
    static final byte TEXT_DECORATION = 11;
    static final byte SHADOW = 12;

    /**
     * Replaced rather than cleared on reset, so the field always refers to a live parcel.
     */
    private Parcel parcel = Parcel.obtain();

    /** Starts over with nothing written. */
    public final void reset() {
        // The old parcel is handed back to the platform pool before a new one is obtained; it must
        // not be touched after this.
        this.parcel.recycle();
        this.parcel = Parcel.obtain();
    }

    public final void append(SpanStyle style) {
        // Color2.UNSPECIFIED marks an unset colour; only a set colour is written, as its tag
        // followed by an 8-byte long.
        if (style.getColor() != Color2.UNSPECIFIED) {
            this.parcel.writeByte(COLOR);
            this.parcel.writeLong(style.getColor());
        }
        // The font size is a packed long whose unit PixelMath.getType reads; it is written whole,
        // so its unit and value travel together.
        if (PixelMath.getType(style.getFontSize()) != UnitType.UNSPECIFIED) {
            this.parcel.writeByte(FONT_SIZE);
            this.parcel.writeLong(style.getFontSize());
        }
        if (style.getFontWeight() != null) {
            this.parcel.writeByte(FONT_WEIGHT);
            // Only the numeric weight is kept, not the FontWeight object.
            this.parcel.writeInt(style.getFontWeight().getWeight());
        }
        if (style.getFontStyle() != null) {
            this.parcel.writeByte(FONT_STYLE);
            this.parcel.writeInt(style.getFontStyle().getNativeStyle());
        }
        if (style.getFontSynthesis() != null) {
            this.parcel.writeByte(FONT_SYNTHESIS);
            this.parcel.writeInt(style.getFontSynthesis().getNativeSynthesis());
        }
        if (style.getFontFeatureSettings() != null) {
            this.parcel.writeByte(FONT_FEATURE_SETTINGS);
            // writeString stores the text length-prefixed, so settings of any length fit.
            this.parcel.writeString(style.getFontFeatureSettings());
        }
        if (PixelMath.getType(style.getLetterSpacing()) != UnitType.UNSPECIFIED) {
            this.parcel.writeByte(LETTER_SPACING);
            this.parcel.writeLong(style.getLetterSpacing());
        }
        if (style.getBaselineShift() != null) {
            this.parcel.writeByte(BASELINE_SHIFT);
            // Only the multiplier is kept for the baseline shift.
            this.parcel.writeFloat(style.getBaselineShift().getMultiplier());
        }
        if (style.getTextGeometricTransform() != null) {
            this.parcel.writeByte(TEXT_GEOMETRIC_TRANSFORM);
            // scaleX is written before skewX; a decoder must read them in this order.
            this.parcel.writeFloat(style.getTextGeometricTransform().getScaleX());
            this.parcel.writeFloat(style.getTextGeometricTransform().getSkewX());
        }
        if (style.getBackground() != Color2.UNSPECIFIED) {
            this.parcel.writeByte(BACKGROUND);
            this.parcel.writeLong(style.getBackground());
        }
        if (style.getTextDecoration() != null) {
            this.parcel.writeByte(TEXT_DECORATION);
            this.parcel.writeInt(style.getTextDecoration().getMask());
        }
        if (style.getShadow() != null) {
            this.parcel.writeByte(SHADOW);
            // The shadow takes three values after its tag: colour and offset as longs, then the
            // blur radius as a float.
            this.parcel.writeLong(style.getShadow().getColor());
            this.parcel.writeLong(style.getShadow().getOffset());
            this.parcel.writeFloat(style.getShadow().getBlurRadius());
        }
    }

    /** What was appended since the last reset, Base64-encoded. */
    public final String build() {
        // marshall returns every byte written since the parcel was obtained; Base64.DEFAULT wraps
        // lines and ends with a newline.
        return Base64.encodeToString(this.parcel.marshall(), Base64.DEFAULT);
    }
}
