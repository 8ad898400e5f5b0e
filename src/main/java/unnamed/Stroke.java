/*
 * Holds an immutable outline style compared by value: equals, hashCode and toString all cover the
 * same five fields in the same order. The mask constructor serves calls that leave out arguments,
 * filling each left-out one with its default before delegating to the full constructor.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Draw style that outlines shapes: stroke width and miter limit in pixels, cap (0 butt, 1 round,
 * 2 square), join (0 miter, 1 round, 2 bevel) and an optional path effect.
 */
public final class Stroke extends AbstractDefaults {
    /**
     * Used as the miter limit whenever bit 2 of the mask is set.
     */
    public static final float DEFAULT_MITER = 4.0f;

    public final float width;
    public final float miter;
    public final int cap;
    public final int join;
    public final PathEffectProvider pathEffect;

    public Stroke(float width, float miter, int cap, int join, PathEffectProvider pathEffect) {
        this.width = width;
        this.miter = miter;
        this.cap = cap;
        this.join = join;
        this.pathEffect = pathEffect;
    }

    /**
     * A set bit of mask takes the default: 1 width 0, 2 miter 4, 4 butt cap, 8 miter join, 16 no
     * path effect.
     */
    public Stroke(float width, float miter, int cap, int join, PathEffectProvider pathEffect, int mask, DefaultConstructorMarker marker) {
        // With mask 5 (bits 1 and 4), width becomes 0 and the cap becomes 0, while the miter, join
        // and path effect passed in are kept.
        this((mask & 1) != 0 ? 0.0f : width, (mask & 2) != 0 ? DEFAULT_MITER : miter, (mask & 4) != 0 ? 0 : cap, (mask & 8) != 0 ? 0 : join, (mask & 16) != 0 ? null : pathEffect);
    }

    public final float getWidth() {
        return this.width;
    }

    public final float getMiter() {
        return this.miter;
    }

    public final int getCap() {
        return this.cap;
    }

    public final int getJoin() {
        return this.join;
    }

    public final PathEffectProvider getPathEffect() {
        return this.pathEffect;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Stroke)) {
            return false;
        }
        Stroke that = (Stroke) other;
        // Widths and miters are compared as float values with ==; the path effect goes through
        // Objects2.areEqual.
        return this.width == that.width && this.miter == that.miter && this.cap == that.cap && this.join == that.join && Objects2.areEqual(this.pathEffect, that.pathEffect);
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31; a null path effect adds 0.
        return (((Float.hashCode(this.width) * 31 + Float.hashCode(this.miter)) * 31 + this.cap) * 31 + this.join) * 31 + (this.pathEffect != null ? this.pathEffect.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The path effect is printed through its own toString, or as "null".
        return "Stroke(width=" + this.width + ", miter=" + this.miter + ", cap=" + this.cap + ", join=" + this.join + ", pathEffect=" + this.pathEffect + ')';
    }
}
