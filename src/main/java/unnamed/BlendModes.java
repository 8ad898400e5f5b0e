/*
 * Translates an int of blend flags into Android's BlendMode or into the older PorterDuff.Mode.
 * Each method tests the flags against constants from BlendFlags.Companion one at a time, in a
 * fixed order, and returns on the first test that passes. A value that no test accepts falls back
 * to SRC_OVER. Neither method stores anything between calls.
 */
package unnamed;

import android.graphics.BlendMode;
import android.graphics.PorterDuff;

/**
 * Converters from blend flags to Android blend mode representations.
 */
public abstract class BlendModes {

    /**
     * Maps blend flags to a BlendMode.
     *
     * Falls back to SRC_OVER when no known flag matches.
     */
    public static final BlendMode toBlendMode(int flags) {
        // Every comparison goes through BlendFlags.matches with a constant from this companion.
        // Because the chain returns on the first success, a flags value accepted by several tests
        // gets the mode of the earliest one.
        BlendFlags.Companion values = BlendFlags.Companion;
        if (BlendFlags.matches(flags, values.clear())) {
            return BlendMode.CLEAR;
        }
        if (BlendFlags.matches(flags, values.src())) {
            return BlendMode.SRC;
        }
        if (BlendFlags.matches(flags, values.dst())) {
            return BlendMode.DST;
        }
        // An explicit srcOver match returns the same mode as the fallback at the end; it only ends
        // the chain sooner.
        if (BlendFlags.matches(flags, values.srcOver())) {
            return BlendMode.SRC_OVER;
        }
        if (BlendFlags.matches(flags, values.dstOver())) {
            return BlendMode.DST_OVER;
        }
        if (BlendFlags.matches(flags, values.srcIn())) {
            return BlendMode.SRC_IN;
        }
        if (BlendFlags.matches(flags, values.dstIn())) {
            return BlendMode.DST_IN;
        }
        if (BlendFlags.matches(flags, values.srcOut())) {
            return BlendMode.SRC_OUT;
        }
        if (BlendFlags.matches(flags, values.dstOut())) {
            return BlendMode.DST_OUT;
        }
        if (BlendFlags.matches(flags, values.srcAtop())) {
            return BlendMode.SRC_ATOP;
        }
        if (BlendFlags.matches(flags, values.dstAtop())) {
            return BlendMode.DST_ATOP;
        }
        if (BlendFlags.matches(flags, values.xor())) {
            return BlendMode.XOR;
        }
        if (BlendFlags.matches(flags, values.plus())) {
            return BlendMode.PLUS;
        }
        if (BlendFlags.matches(flags, values.modulate())) {
            return BlendMode.MODULATE;
        }
        if (BlendFlags.matches(flags, values.screen())) {
            return BlendMode.SCREEN;
        }
        if (BlendFlags.matches(flags, values.overlay())) {
            return BlendMode.OVERLAY;
        }
        if (BlendFlags.matches(flags, values.darken())) {
            return BlendMode.DARKEN;
        }
        if (BlendFlags.matches(flags, values.lighten())) {
            return BlendMode.LIGHTEN;
        }
        if (BlendFlags.matches(flags, values.colorDodge())) {
            return BlendMode.COLOR_DODGE;
        }
        if (BlendFlags.matches(flags, values.colorBurn())) {
            return BlendMode.COLOR_BURN;
        }
        if (BlendFlags.matches(flags, values.hardLight())) {
            return BlendMode.HARD_LIGHT;
        }
        if (BlendFlags.matches(flags, values.softLight())) {
            return BlendMode.SOFT_LIGHT;
        }
        if (BlendFlags.matches(flags, values.difference())) {
            return BlendMode.DIFFERENCE;
        }
        if (BlendFlags.matches(flags, values.exclusion())) {
            return BlendMode.EXCLUSION;
        }
        if (BlendFlags.matches(flags, values.multiply())) {
            return BlendMode.MULTIPLY;
        }
        if (BlendFlags.matches(flags, values.hue())) {
            return BlendMode.HUE;
        }
        if (BlendFlags.matches(flags, values.saturation())) {
            return BlendMode.SATURATION;
        }
        if (BlendFlags.matches(flags, values.color())) {
            return BlendMode.COLOR;
        }
        if (BlendFlags.matches(flags, values.luminosity())) {
            return BlendMode.LUMINOSITY;
        }
        // Reached for any flags value that none of the tests above accept.
        return BlendMode.SRC_OVER;
    }

    /**
     * Maps blend flags to a legacy PorterDuff mode.
     *
     * Uses SRC_OVER as the default when no specific mapping is available.
     */
    public static final PorterDuff.Mode toPorterDuffMode(int flags) {
        // PorterDuff.Mode has fewer modes than BlendMode, so this chain tests only a subset of the
        // flags, and for some flags the matching mode has a different name.
        BlendFlags.Companion values = BlendFlags.Companion;
        if (BlendFlags.matches(flags, values.clear())) {
            return PorterDuff.Mode.CLEAR;
        }
        if (BlendFlags.matches(flags, values.src())) {
            return PorterDuff.Mode.SRC;
        }
        if (BlendFlags.matches(flags, values.dst())) {
            return PorterDuff.Mode.DST;
        }
        if (BlendFlags.matches(flags, values.srcOver())) {
            return PorterDuff.Mode.SRC_OVER;
        }
        if (BlendFlags.matches(flags, values.dstOver())) {
            return PorterDuff.Mode.DST_OVER;
        }
        if (BlendFlags.matches(flags, values.srcIn())) {
            return PorterDuff.Mode.SRC_IN;
        }
        if (BlendFlags.matches(flags, values.dstIn())) {
            return PorterDuff.Mode.DST_IN;
        }
        if (BlendFlags.matches(flags, values.srcOut())) {
            return PorterDuff.Mode.SRC_OUT;
        }
        if (BlendFlags.matches(flags, values.dstOut())) {
            return PorterDuff.Mode.DST_OUT;
        }
        if (BlendFlags.matches(flags, values.srcAtop())) {
            return PorterDuff.Mode.SRC_ATOP;
        }
        if (BlendFlags.matches(flags, values.dstAtop())) {
            return PorterDuff.Mode.DST_ATOP;
        }
        if (BlendFlags.matches(flags, values.xor())) {
            return PorterDuff.Mode.XOR;
        }
        // The plus flag maps to ADD, which is PorterDuff's name for additive blending.
        if (BlendFlags.matches(flags, values.plus())) {
            return PorterDuff.Mode.ADD;
        }
        if (BlendFlags.matches(flags, values.screen())) {
            return PorterDuff.Mode.SCREEN;
        }
        if (BlendFlags.matches(flags, values.overlay())) {
            return PorterDuff.Mode.OVERLAY;
        }
        if (BlendFlags.matches(flags, values.darken())) {
            return PorterDuff.Mode.DARKEN;
        }
        if (BlendFlags.matches(flags, values.lighten())) {
            return PorterDuff.Mode.LIGHTEN;
        }
        // The modulate flag maps to MULTIPLY here. The multiply flag itself has no branch in this
        // method.
        if (BlendFlags.matches(flags, values.modulate())) {
            return PorterDuff.Mode.MULTIPLY;
        }
        // Flags without a branch in this method, such as multiply, colorDodge, difference or hue,
        // end up as SRC_OVER.
        return PorterDuff.Mode.SRC_OVER;
    }
}
