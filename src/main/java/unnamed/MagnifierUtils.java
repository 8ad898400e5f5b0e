/*
 * Adds a magnifier element to a builder chain when the device's API level is at least 28, and
 * otherwise returns the builder unchanged. applyMagnifier$default first replaces each argument
 * whose mask bit is set with that argument's default. It then delegates to applyMagnifier, which
 * substitutes the default style for a null style. floatEquals treats NaN as equal to NaN, and
 * magnifierPositionInRoot is a shared key exposed through a getter.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import android.os.Build;

public abstract class MagnifierUtils {
    public static final PropertyKey magnifierPositionInRoot = new PropertyKey("MagnifierPositionInRoot");

    /**
     * Unlike ==, this returns true for NaN compared with NaN. 0f and -0f still compare equal, as
     * they do with ==.
     */
    public static final boolean floatEquals(float first, float second) {
        if (Float.isNaN(first) && Float.isNaN(second)) {
            return true;
        }
        return first == second;
    }

    // Set bits of mask mark the arguments that take their default value.
    public static BuilderBase applyMagnifier$default(BuilderBase builder, Function1 sourceCenter, Function1 magnifierCenter, Function1 onSizeChanged, float zoom, boolean useTextDefault, long size, float cornerRadius, float elevation, boolean clippingEnabled, MagnifierStyle style, int mask, Object marker) {
        // Bit 0x1 is never checked, so sourceCenter is always used as passed.
        if ((mask & 0x2) != 0) {
            // For example, mask 0x2A resets magnifierCenter, zoom and size, and every other
            // argument stays as passed.
            magnifierCenter = null;
        }
        if ((mask & 0x4) != 0) {
            onSizeChanged = null;
        }
        if ((mask & 0x8) != 0) {
            // NaN marks zoom as unspecified.
            zoom = Float.NaN;
        }
        if ((mask & 0x10) != 0) {
            useTextDefault = false;
        }
        if ((mask & 0x20) != 0) {
            size = SizeDefaults.Companion.getUnspecified();
        }
        if ((mask & 0x40) != 0) {
            cornerRadius = Dp.Companion.getUnspecified();
        }
        if ((mask & 0x80) != 0) {
            elevation = Dp.Companion.getUnspecified();
        }
        if ((mask & 0x100) != 0) {
            clippingEnabled = true;
        }
        if ((mask & 0x200) != 0) {
            style = null;
        }
        return applyMagnifier(builder, sourceCenter, magnifierCenter, onSizeChanged, zoom, useTextDefault, size, cornerRadius, elevation, clippingEnabled, style);
    }

    public static final PropertyKey getMagnifierPositionInRoot() {
        return magnifierPositionInRoot;
    }

    /**
     * Level 28 is the lowest level that returns true, so 27 gives false.
     */
    public static final boolean isPlatformMagnifierSupported(int sdkInt) {
        return sdkInt >= 28;
    }

    public static boolean isPlatformMagnifierSupported$default(int sdkInt, int mask, Object marker) {
        // With bit 1 set, the sdkInt argument is ignored and the running device's level is used.
        return isPlatformMagnifierSupported((mask & 1) != 0 ? Build.VERSION.SDK_INT : sdkInt);
    }

    public static final BuilderBase applyMagnifier(BuilderBase builder, Function1 sourceCenter, Function1 magnifierCenter, Function1 onSizeChanged, float zoom, boolean useTextDefault, long size, float cornerRadius, float elevation, boolean clippingEnabled, MagnifierStyle style) {
        // Mask 1 makes the check read Build.VERSION.SDK_INT, so the 0 passed here has no effect.
        if (isPlatformMagnifierSupported$default(0, 1, null)) {
            MagnifierStyle resolvedStyle = style == null ? MagnifierStyle.Default.getDefault() : style;
            builder = builder.then(new MagnifierElement(sourceCenter, magnifierCenter, onSizeChanged, zoom, useTextDefault, size, cornerRadius, elevation, clippingEnabled, resolvedStyle, null));
        }
        return builder;
    }
}
