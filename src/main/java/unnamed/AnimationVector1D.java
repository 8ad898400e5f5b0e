/*
 * One-dimensional animation vector holding a single mutable float. Index 0 reads and writes that
 * float, while any other index reads as 0 and ignores writes.
 */
package unnamed;

public final class AnimationVector1D extends Vector {
    public final int dimension = 1;

    public float value;

    public AnimationVector1D(float value) {
        super(null);
        this.value = value;
    }

    @Override
    public float getComponent(int index) {
        return (index == 0) ? this.value : 0.0f;
    }

    @Override
    public int getDimension() {
        return this.dimension;
    }

    @Override
    public void reset() {
        this.value = 0.0f;
    }

    @Override
    public void setComponent(int index, float newValue) {
        if (index == 0) {
            this.value = newValue;
        }
    }

    @Override
    public boolean equals(Object other) {
        // Equality and hash use only the float, so two vectors with the same value are equal. The
        // dimension is fixed at 1 and plays no part.
        return other instanceof AnimationVector1D && ((AnimationVector1D) other).value == this.value;
    }

    public final float getValue() {
        return this.value;
    }

    @Override
    public AnimationVector1D newZeroVector() {
        return new AnimationVector1D(0.0f);
    }

    @Override
    public int hashCode() {
        return Float.hashCode(this.value);
    }

    @Override
    public String toString() {
        return "AnimationVector1D: value = " + this.value;
    }
}
