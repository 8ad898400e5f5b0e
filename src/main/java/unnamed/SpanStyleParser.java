/*
 * Decodes a Base64 string into a Parcel, then reads tagged records from it into a SpanStyle. The
 * constructor does the decoding, and parse walks the records, each a tag byte followed by that
 * attribute's values. The values are read in the order the tag's payload was written. parse
 * recycles the parcel in every case, so it can run only once per parser. Font family, locale list
 * and the last two object slots are never read and stay null.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.os.Parcel;
import android.util.Base64;
import androidx.compose.ui.text.font.FontWeight;

/**
 * Reads back a span style that StyleBuilder encoded. Attributes it does not find stay
 * unspecified; reading stops at an unknown tag.
 */
public final class SpanStyleParser {
    /**
     * This parser owns the parcel, and parse recycles it.
     */
    private final Parcel parcel;

    public SpanStyleParser(String encoded) {
        // Base64.decode throws IllegalArgumentException on malformed input, so a bad string fails
        // here, before any parcel is obtained.
        byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
        this.parcel = Parcel.obtain();
        this.parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the position at the end of the data, so it is reset to read from the
        // first tag.
        this.parcel.setDataPosition(0);
    }

    public final SpanStyle parse() {
        // The starting values are unspecified or null, so any attribute whose tag never appears
        // stays unset in the result.
        long color = Color2.UNSPECIFIED;
        long fontSize = PixelMath.Companion.getUnspecified();
        FontWeight fontWeight = null;
        FontStyle fontStyle = null;
        FontSynthesis fontSynthesis = null;
        String fontFeatureSettings = null;
        long letterSpacing = PixelMath.Companion.getUnspecified();
        BaselineShift baselineShift = null;
        TextGeometricTransform transform = null;
        long background = Color2.UNSPECIFIED;
        TextDecoration decoration = null;
        Shadow shadow = null;
        try {
            loop:
            while (this.parcel.dataAvail() > 0) {
                switch (this.parcel.readByte()) {
                    case StyleBuilder.COLOR:
                        color = this.parcel.readLong();
                        break;
                    case StyleBuilder.FONT_SIZE:
                        fontSize = this.parcel.readLong();
                        break;
                    case StyleBuilder.FONT_WEIGHT:
                        fontWeight = new FontWeight(this.parcel.readInt());
                        break;
                    case StyleBuilder.FONT_STYLE:
                        fontStyle = new FontStyle(this.parcel.readInt());
                        break;
                    case StyleBuilder.FONT_SYNTHESIS:
                        fontSynthesis = new FontSynthesis(this.parcel.readInt());
                        break;
                    case StyleBuilder.FONT_FEATURE_SETTINGS:
                        fontFeatureSettings = this.parcel.readString();
                        break;
                    case StyleBuilder.LETTER_SPACING:
                        letterSpacing = this.parcel.readLong();
                        break;
                    case StyleBuilder.BASELINE_SHIFT:
                        baselineShift = new BaselineShift(this.parcel.readFloat());
                        break;
                    case StyleBuilder.TEXT_GEOMETRIC_TRANSFORM:
                        // Java evaluates arguments left to right, so the first float read becomes
                        // the first constructor argument.
                        transform = new TextGeometricTransform(this.parcel.readFloat(), this.parcel.readFloat());
                        break;
                    case StyleBuilder.BACKGROUND:
                        background = this.parcel.readLong();
                        break;
                    case StyleBuilder.TEXT_DECORATION:
                        decoration = new TextDecoration(this.parcel.readInt());
                        break;
                    case StyleBuilder.SHADOW:
                        // Color and offset are read into locals first because the payload has
                        // color, offset, then blur radius. The constructor takes the blur radius
                        // before the offset, so reading inline would swap them.
                        long shadowColor = this.parcel.readLong();
                        long offset = this.parcel.readLong();
                        shadow = new Shadow(shadowColor, this.parcel.readFloat(), offset, null);
                        break;
                    // An unknown tag ends the loop without an error, and every record after it is
                    // dropped.
                    default:
                        break loop;
                }
            }
        } finally {
            // Recycling in finally returns the parcel even when a read throws.
            this.parcel.recycle();
        }
        return new SpanStyle(color, fontSize, fontWeight, fontStyle, fontSynthesis, null, fontFeatureSettings, letterSpacing, baselineShift, transform, null, background, decoration, shadow, null, null, (DefaultConstructorMarker) null);
    }
}
