/*
 * Gradient brush whose start and end offsets are each two floats packed into a long, with x in the
 * high 32 bits and y in the low 32 bits. createShader unpacks them, replaces infinite coordinates
 * with the drawing size, repacks them and hands them to ShaderFactory. interpolate blends toward
 * another brush and first turns a solid brush into a gradient of matching length. equals, hashCode
 * and toString cover all five fields.
 */
package unnamed;

import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LinearGradientBrush extends ShaderBrush implements ShadowMath {
    /**
     * Elements are Color2 values, as interpolate's casts show.
     */
    public final List colors;
    /**
     * May be null; hashCode then counts it as 0.
     */
    public final List stops;
    public final long endOffset;
    public final long startOffset;
    public final int tileMode;

    public LinearGradientBrush(List colors, List stops, long start, long end, int tileMode) {
        this.colors = colors;
        this.stops = stops;
        this.startOffset = start;
        this.endOffset = end;
        this.tileMode = tileMode;
    }

    /**
     * The marker argument is ignored; it only gives a distinct overload.
     */
    public LinearGradientBrush(List colors, List stops, long start, long end, int tileMode, DefaultConstructorMarker marker) {
        this(colors, stops, start, end, tileMode);
    }

    @Override // unnamed.ShaderBrush
    public Shader createShader(long size) {
        // A coordinate of positive infinity stands for the matching dimension of the size.
        float startX = Float.intBitsToFloat((int) (Float.intBitsToFloat((int) (this.startOffset >> 32)) == Float.POSITIVE_INFINITY ? size >> 32 : this.startOffset >> 32));
        float startY = Float.intBitsToFloat((int) (Float.intBitsToFloat((int) (this.startOffset & 4294967295L)) == Float.POSITIVE_INFINITY ? size & 4294967295L : this.startOffset & 4294967295L));
        float endX = Float.intBitsToFloat((int) (Float.intBitsToFloat((int) (this.endOffset >> 32)) == Float.POSITIVE_INFINITY ? size >> 32 : this.endOffset >> 32));
        float endY = Float.intBitsToFloat((int) (Float.intBitsToFloat((int) (this.endOffset & 4294967295L)) == Float.POSITIVE_INFINITY ? size & 4294967295L : this.endOffset & 4294967295L));
        // The coordinates are repacked in the same high-x, low-y layout and passed through
        // AlignmentKey.of before the factory call.
        long start = AlignmentKey.of(((long) Float.floatToRawIntBits(startX) << 32) | (Float.floatToRawIntBits(startY) & 4294967295L));
        long end = AlignmentKey.of(((long) Float.floatToRawIntBits(endX) << 32) | (Float.floatToRawIntBits(endY) & 4294967295L));
        return ShaderFactory.createLinearGradient(start, end, this.colors, this.stops, this.tileMode);
    }

    @Override // unnamed.ShadowMath
    public Object interpolate(Object toBrush, float fraction) {
        Object other = toBrush;
        if (toBrush == null) {
            // A missing target is treated as a solid brush in Color2.Companion.defaultColor().
            other = new SolidColorBrush(Color2.Companion.defaultColor(), null);
        }
        if (other instanceof SolidColorBrush) {
            // The new color list is as long as this.colors and filled with the solid color, so
            // lerpColors pairs lists of equal length, and stops, offsets and tile mode stay
            // unchanged.
            List list = this.colors;
            ArrayList arrayList = new ArrayList(list.size());
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ((Color2) list.get(i)).unbox();
                arrayList.add(Color2.box(((SolidColorBrush) other).getColor()));
            }
            other = new LinearGradientBrush(arrayList, this.stops, this.startOffset, this.endOffset, this.tileMode, null);
        }
        if (other instanceof LinearGradientBrush) {
            LinearGradientBrush target = (LinearGradientBrush) other;
            // Tile mode cannot be blended, so it switches from this brush to the target at fraction =
            // 0.5.
            return new LinearGradientBrush(Interpolation.lerpColors(this.colors, target.colors, fraction), Interpolation.lerpStops(this.stops, target.stops, fraction), Interpolation.lerpOffset(this.startOffset, target.startOffset, fraction), Interpolation.lerpOffset(this.endOffset, target.endOffset, fraction), fraction < 0.5f ? this.tileMode : target.tileMode, null);
        }
        // Reached only when the target is neither a solid nor a linear gradient brush.
        return null;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LinearGradientBrush)) {
            return false;
        }
        LinearGradientBrush linearGradientBrush = (LinearGradientBrush) other;
        if (!Objects2.isEqual(this.colors, linearGradientBrush.colors) || !Objects2.isEqual(this.stops, linearGradientBrush.stops) || !AlignmentKey.isEqual(this.startOffset, linearGradientBrush.startOffset) || !AlignmentKey.isEqual(this.endOffset, linearGradientBrush.endOffset) || !ComposeTileMode.isEqual(this.tileMode, linearGradientBrush.tileMode)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes colors, stops (0 when null), start, end and tile mode in that order, multiplying
        // by 31 before each addition; colors is called without a null check.
        int iHashCode = this.colors.hashCode() * 31;
        List list = this.stops;
        return ((((((iHashCode + (list != null ? list.hashCode() : 0)) * 31) + AlignmentKey.hashOf(this.startOffset)) * 31) + AlignmentKey.hashOf(this.endOffset)) * 31) + ComposeTileMode.hashOf(this.tileMode);
    }

    @Override
    public String toString() {
        // Each offset is only printed when both of its packed coordinates are finite.
        long start = this.startOffset;
        // Example: for start (0f, 0f) each half masked with the exponent bits is 0, so the XOR
        // gives 0x7f800000 per half, and subtracting 1 from each half leaves 0x7f7fffff with no
        // sign bit, so start= is printed. An all-ones exponent (infinite or NaN) makes that half
        // 0, and the subtraction then sets a sign bit.
        String startText = (((start & 0x7f8000007f800000L) ^ 0x7f8000007f800000L) - 4294967297L & 0x8000000080000000L) == 0L ? "start=" + AlignmentKey.format(start) + ", " : "";
        long end = this.endOffset;
        String endText = ((0x7f8000007f800000L ^ (end & 0x7f8000007f800000L)) - 4294967297L & 0x8000000080000000L) == 0L ? "end=" + AlignmentKey.format(end) + ", " : "";
        return "LinearGradient(colors=" + this.colors + ", stops=" + this.stops + ", " + startText + endText + "tileMode=" + ComposeTileMode.format(this.tileMode) + ")";
    }
}
