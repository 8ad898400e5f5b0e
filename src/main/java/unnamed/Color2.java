package unnamed;

import android.graphics.Color;
import android.graphics.ColorSpace;

/**
 * A color packed into a long in the platform's color-long format: an sRGB color is its ARGB int in
 * the high 32 bits; other color spaces hold half-float components and the color space id in the
 * low 6 bits. Unspecified is the long 16. box wraps one where an object is needed.
 */
public final class Color2 {
    public static final long UNSPECIFIED = 16L;
    public static final Companion Companion = new Companion();
    /** Companion under a name Kotlin can reach: in Kotlin, Color2.Companion names the nested class. */
    public static final Companion COMPANION = Companion;

    private final long value;

    private Color2(long value) {
        this.value = value;
    }

    public final long getValue() {
        return this.value;
    }

    public final long unbox() {
        return this.value;
    }

    public static Color2 box(long value) {
        return new Color2(value);
    }

    public static Color2 of(long value) {
        return box(value);
    }

    /** The sRGB color long for a packed ARGB value held in the high 32 bits. */
    public static long checkAndPackUlongColor(long value) {
        return value;
    }

    public static ColorSpace getColorSpace(long color) {
        return Color.colorSpace(color);
    }

    /** The same color expressed in the given color space. */
    public static long convert(long color, ColorSpace colorSpace) {
        return Color.convert(color, colorSpace);
    }

    public static float getAlpha(long color) {
        return Color.alpha(color);
    }

    public static float getRed(long color) {
        return Color.red(color);
    }

    public static float getGreen(long color) {
        return Color.green(color);
    }

    public static float getBlue(long color) {
        return Color.blue(color);
    }

    /**
     * The color with the given components replaced; a set bit of mask keeps the color's own
     * component (2 red, 4 green, 8 blue, 1 alpha).
     */
    public static long copy(long color, float alpha, float red, float green, float blue, int mask, Object marker) {
        float a = (mask & 1) != 0 ? getAlpha(color) : alpha;
        float r = (mask & 2) != 0 ? getRed(color) : red;
        float g = (mask & 4) != 0 ? getGreen(color) : green;
        float b = (mask & 8) != 0 ? getBlue(color) : blue;
        return Color.pack(r, g, b, a, getColorSpace(color));
    }

    public static boolean equalsValue(long first, long second) {
        return first == second;
    }

    public static boolean areEqual(long first, long second) {
        return first == second;
    }

    public static boolean isSame(long first, long second) {
        return first == second;
    }

    public static boolean equalLongs(long first, long second) {
        return first == second;
    }

    public static int hashLong(long value) {
        return Long.hashCode(value);
    }

    /** "Color(r, g, b, a, colorSpace)". */
    public static String format(long color) {
        return "Color(" + getRed(color) + ", " + getGreen(color) + ", " + getBlue(color) + ", " + getAlpha(color) + ", " + getColorSpace(color).getName() + ')';
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Color2 && ((Color2) other).value == this.value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.value);
    }

    @Override
    public String toString() {
        return format(this.value);
    }

    public static final class Companion {
        private Companion() {
        }

        public final long getUnspecified() {
            return UNSPECIFIED;
        }

        public final long getBlack() {
            return (long) 0xFF000000 << 32;
        }

        public final long defaultColor() {
            return getBlack();
        }

        public final long getTransparent() {
            return 0L;
        }

        public final long transparent() {
            return getTransparent();
        }
    }
}
