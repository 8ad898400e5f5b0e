/*
 * Keeps four floats in a fixed array, with named getters for slots 0 to 3 and bounds-checked
 * indexed access. Equality and hash go through java.util.Arrays, which compare floats by their bit
 * patterns. Under that rule NaN equals NaN and 0.0 differs from -0.0, consistently with the hash.
 */
package unnamed;

/**
 * An animation vector of four components.
 */
public final class AnimationVector4D extends Vector {
    private final float[] values = new float[4];

    public AnimationVector4D(float v1, float v2, float v3, float v4) {
        super(null);
        this.values[0] = v1;
        this.values[1] = v2;
        this.values[2] = v3;
        this.values[3] = v4;
    }

    public final float getV1() {
        return this.values[0];
    }

    public final float getV2() {
        return this.values[1];
    }

    public final float getV3() {
        return this.values[2];
    }

    public final float getV4() {
        return this.values[3];
    }

    @Override
    public float getComponent(int index) {
        // Indices outside 0..3 read as 0 instead of raising an array index exception.
        return index >= 0 && index < 4 ? this.values[index] : 0.0f;
    }

    @Override
    public void setComponent(int index, float value) {
        // Writes to indices outside 0..3 are silently dropped.
        if (index >= 0 && index < 4) {
            this.values[index] = value;
        }
    }

    @Override
    public int getDimension() {
        return 4;
    }

    @Override
    public void reset() {
        // Zeroes this instance in place; newZeroVector below leaves this one untouched and
        // allocates a fresh vector.
        java.util.Arrays.fill(this.values, 0.0f);
    }

    @Override
    public AnimationVector4D newZeroVector() {
        return new AnimationVector4D(0.0f, 0.0f, 0.0f, 0.0f);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AnimationVector4D && java.util.Arrays.equals(((AnimationVector4D) other).values, this.values);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(this.values);
    }

    @Override
    public String toString() {
        return "AnimationVector4D: v1 = " + this.values[0] + ", v2 = " + this.values[1] + ", v3 = " + this.values[2] + ", v4 = " + this.values[3];
    }
}
