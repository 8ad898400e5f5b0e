package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ColorModel {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Values are packed longs. RGB is 3 << 32, and XYZ and LAB add 1 and 2. CMYK is (4 << 32) | 3,
     * so getKind gives 3 for the first three and 4 for CMYK.
     */
    public static final long RGB = fromLong(12884901888L);
    public static final long XYZ = fromLong(12884901889L);
    public static final long LAB = fromLong(12884901890L);
    public static final long CMYK = fromLong(17179869187L);

    public static final long getLab() {
        return LAB;
    }

    public static final long getRgb() {
        return RGB;
    }

    public static final long getXyz() {
        return XYZ;
    }

    /**
     * The values are raw longs, so identity is plain numeric equality.
     */
    public static final boolean isSame(long first, long second) {
        return first == second;
    }

    // Upper 32 bits of the packed value.
    public static final int getKind(long value) {
        return (int) (value >> 32);
    }

    public static int hashCodeOf(long value) {
        return Long.hashCode(value);
    }

    public static String nameOf(long value) {
        if (isSame(value, RGB)) {
            return "Rgb";
        }
        if (isSame(value, XYZ)) {
            return "Xyz";
        }
        if (isSame(value, LAB)) {
            return "Lab";
        }
        // Any value other than the four constants is named "Unknown".
        return isSame(value, CMYK) ? "Cmyk" : "Unknown";
    }

    /**
     * The value is returned unchanged; nothing is validated.
     */
    public static long fromLong(long value) {
        return value;
    }

    public static final class Companion {
        public final long getLab() {
            return ColorModel.getLab();
        }

        public final long getRgb() {
            return ColorModel.getRgb();
        }

        public final long getXyz() {
            return ColorModel.getXyz();
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
