package unnamed;

/**
 * Easing along the cubic Bezier curve from (0,0) to (1,1) with the control points (a,b) and (c,d).
 */
public final class CubicBezierEasing implements Easing {
    private final androidx.compose.animation.core.CubicBezierEasing curve;

    public CubicBezierEasing(float a, float b, float c, float d) {
        this.curve = new androidx.compose.animation.core.CubicBezierEasing(a, b, c, d);
    }

    @Override
    public float transform(float fraction) {
        return this.curve.transform(fraction);
    }
}
