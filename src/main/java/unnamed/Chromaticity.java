/*
 * Holds a white point as two immutable floats, compared by value and convertible to XYZ scaled so
 * that Y is 1.
 */
package unnamed;

/**
 * A white point as CIE xy chromaticity coordinates.
 */
public final class Chromaticity {
    private final float x;
    private final float y;

    public Chromaticity(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return this.y;
    }

    /** The white point in XYZ with Y = 1. */
    public final float[] toXyz() {
        // Both X and Z are divided by y: x 0.25 and y 0.5 give [0.5, 1, 0.5], since (1 - 0.25 -
        // 0.5) / 0.5 is 0.5.
        return new float[]{this.x / this.y, 1.0f, ((1.0f - this.x) - this.y) / this.y};
    }

    @Override
    public boolean equals(Object other) {
        // Float.compare makes NaN equal itself and 0.0 differ from -0.0.
        return other instanceof Chromaticity && Float.compare(((Chromaticity) other).x, this.x) == 0 && Float.compare(((Chromaticity) other).y, this.y) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(this.x) * 31 + Float.hashCode(this.y);
    }

    @Override
    public String toString() {
        return "WhitePoint(x=" + this.x + ", y=" + this.y + ')';
    }
}
