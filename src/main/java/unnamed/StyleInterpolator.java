/*
 * Interpolates between two TextStyle values by a fraction, treating a missing end as the other
 * end's baseline.
 */
package unnamed;

public abstract class StyleInterpolator {
    public static final TextStyle lerp(TextStyle from, TextStyle to, float fraction) {
        // Both null gives null, and a single null is replaced by the other style's baseline; for
        // example, lerp(null, s, f) runs from s.baseline() to s.
        if (!(from == null && to == null)) {
            return from == null ? lerpNonNull(to.baseline(), to, fraction) : to == null ? lerpNonNull(from, from.baseline(), fraction) : lerpNonNull(from, to, fraction);
        }
        return null;
    }

    public static final TextStyle lerpNonNull(TextStyle start, TextStyle stop, float f) {
        Object brush;
        // Numeric fields blend by f, the blend mode switches from start's to stop's at f = 0.5,
        // and a brush result that is not a Brush2 becomes null.
        return new TextStyle(FloatMath.lerp(start.getRadius(), stop.getRadius(), f),
                FloatMath.lerp(start.getSpread(), stop.getSpread(), f),
                FloatMath.lerpSize(start.getOffset(), stop.getOffset(), f),
                ColorLongs.interpolateColors(start.getColor(), stop.getColor(), f),
                (brush = ShadowMath.INTERPOLATOR.interpolate(start.getBrush(), stop.getBrush(), f)) instanceof Brush2 ? (Brush2) brush : null,
                SpacingMath.lerp(start.getAlpha(), stop.getAlpha(), f),
                f < 0.5F ? start.getBlendMode() : stop.getBlendMode(), null);
    }
}
