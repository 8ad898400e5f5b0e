package unnamed;

/**
 * A cubic Bezier segment of a shape outline: start anchor, two control points and end anchor.
 */
public final class CubicCurve {
    private final float[] points;

    /** anchor0X, anchor0Y, control0X, control0Y, control1X, control1Y, anchor1X, anchor1Y. */
    public CubicCurve(float[] points) {
        if (points.length != 8) {
            throw new IllegalArgumentException("Points array size should be 8");
        }
        this.points = points;
    }

    public final float getAnchor0X() {
        return this.points[0];
    }

    public final float getAnchor0Y() {
        return this.points[1];
    }

    public final float getControl0X() {
        return this.points[2];
    }

    public final float getControl0Y() {
        return this.points[3];
    }

    public final float getControl1X() {
        return this.points[4];
    }

    public final float getControl1Y() {
        return this.points[5];
    }

    public final float getAnchor1X() {
        return this.points[6];
    }

    public final float getAnchor1Y() {
        return this.points[7];
    }
}
