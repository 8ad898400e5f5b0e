/*
 * Holds two mutable floats addressed by index 0 and 1 through the Vector base methods, with named
 * getters for each. Out-of-range reads give 0 and out-of-range writes are ignored. reset zeroes
 * this instance in place, while newZeroVector returns a separate zeroed vector.
 */
package unnamed;

/**
 * An animation vector of two components.
 */
public final class AnimationVector2D extends Vector {
    private float v1;
    private float v2;

    public AnimationVector2D(float v1, float v2) {
        super(null);
        this.v1 = v1;
        this.v2 = v2;
    }

    public final float getV1() {
        return this.v1;
    }

    public final float getV2() {
        return this.v2;
    }

    @Override
    public float getComponent(int index) {
        // An index outside 0..1 yields 0 instead of throwing, so a loop that runs past
        // getDimension() sees zeros.
        return index == 0 ? this.v1 : (index == 1 ? this.v2 : 0.0f);
    }

    @Override
    public void setComponent(int index, float value) {
        if (index == 0) {
            this.v1 = value;
        } else if (index == 1) {
            this.v2 = value;
        }
    }

    @Override
    public int getDimension() {
        return 2;
    }

    @Override
    public void reset() {
        this.v1 = 0.0f;
        this.v2 = 0.0f;
    }

    @Override
    public AnimationVector2D newZeroVector() {
        return new AnimationVector2D(0.0f, 0.0f);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AnimationVector2D && ((AnimationVector2D) other).v1 == this.v1 && ((AnimationVector2D) other).v2 == this.v2;
    }

    @Override
    public int hashCode() {
        // Combines the two float hashes with 31. For example, components (a, b) give
        // Float.hashCode(a) * 31 + Float.hashCode(b).
        return Float.hashCode(this.v1) * 31 + Float.hashCode(this.v2);
    }

    @Override
    public String toString() {
        return "AnimationVector2D: v1 = " + this.v1 + ", v2 = " + this.v2;
    }
}
