package unnamed;

import android.os.Build;

public abstract class MagnifierUtils {
    public static final PropertyKey magnifierPositionInRoot = new PropertyKey("MagnifierPositionInRoot");

    /**
     * Unlike ==, two NaN values count as equal here, so unspecified values match each other.
     */
    public static final boolean floatEquals(float f, float f2) {
        if (Float.isNaN(f) && Float.isNaN(f2)) {
            return true;
        }
        return f == f2;
    }

    // Set bits of mask mark the arguments that take their default value.
    public static BuilderBase applyMagnifier$default(BuilderBase builder, CalendarData data, CalendarData data2, CalendarData data3, float f, boolean z, long l, float f1, float f2, boolean z1, MagnifierStyle style, int mask, Object marker) {
        // Bit 0x1 is never checked, so data is always used as passed.
        if ((mask & 0x2) != 0) {
            data2 = null;
        }
        if ((mask & 0x4) != 0) {
            data3 = null;
        }
        if ((mask & 0x8) != 0) {
            // NaN marks f as unspecified.
            f = Float.NaN;
        }
        if ((mask & 0x10) != 0) {
            z = false;
        }
        if ((mask & 0x20) != 0) {
            l = SizeDefaults.Companion.getUnspecified();
        }
        if ((mask & 0x40) != 0) {
            f1 = Dp.Companion.getUnspecified();
        }
        if ((mask & 0x80) != 0) {
            f2 = Dp.Companion.getUnspecified();
        }
        if ((mask & 0x100) != 0) {
            z1 = true;
        }
        if ((mask & 0x200) != 0) {
            style = null;
        }
        return applyMagnifier(builder, data, data2, data3, f, z, l, f1, f2, z1, style);
    }

    public static final PropertyKey getMagnifierPositionInRoot() {
        return magnifierPositionInRoot;
    }

    public static final boolean isPlatformMagnifierSupported(int sdkInt) {
        // The platform magnifier needs API level 28 or higher.
        return sdkInt >= 28;
    }

    public static boolean isPlatformMagnifierSupported$default(int sdkInt, int mask, Object marker) {
        // With mask bit 1 set, the device's SDK_INT replaces the sdkInt argument.
        return isPlatformMagnifierSupported((mask & 1) != 0 ? Build.VERSION.SDK_INT : sdkInt);
    }

    public static final BuilderBase applyMagnifier(BuilderBase builder, CalendarData data, CalendarData data2, CalendarData data3, float f, boolean z, long l, float f1, float f2, boolean z1, MagnifierStyle style) {
        // Below API 28 the builder comes back unchanged and no MagnifierElement is added.
        if (isPlatformMagnifierSupported$default(0, 1, null)) {
            MagnifierStyle resolvedStyle = style == null ? MagnifierStyle.Default.getDefault() : style;
            builder = builder.then(new MagnifierElement(data, data2, data3, f, z, l, f1, f2, z1, resolvedStyle, null));
        }
        return builder;
    }
}
