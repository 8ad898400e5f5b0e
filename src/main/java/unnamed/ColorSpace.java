package unnamed;

/**
 * A color space as the color conversions use it, backed by the platform's color space: its model,
 * the conversion of its components to XYZ (split into the xy chromaticity and Z) and the packing
 * of XYZ values into a color of another space.
 */
public class ColorSpace {
    private final android.graphics.ColorSpace platform;

    public ColorSpace(android.graphics.ColorSpace platform) {
        this.platform = platform;
    }

    public final android.graphics.ColorSpace getPlatform() {
        return this.platform;
    }

    public final String getName() {
        return this.platform.getName();
    }

    /** The color model (see ColorModel). */
    public final long getModel() {
        return ColorModel.of(this.platform.getModel());
    }

    /** X and Y of the components in XYZ, packed as two floats (X high, Y low). */
    public final long toXy(float v0, float v1, float v2) {
        float[] xyz = this.platform.toXyz(v0, v1, v2);
        return PackedFloats.pack(xyz[0], xyz[1]);
    }

    /** Z of the components in XYZ. */
    public final float toZ(float v0, float v1, float v2) {
        return this.platform.toXyz(v0, v1, v2)[2];
    }

    /** The color long, in the target space, of XYZ values in this space's connection space. */
    public final long fromXyz(float x, float y, float z, float alpha, ColorSpace target) {
        float[] values = this.platform.fromXyz(x, y, z);
        return ColorLongs.packl(values[0], values[1], values[2], alpha, target);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ColorSpace && this.platform.equals(((ColorSpace) other).platform);
    }

    @Override
    public int hashCode() {
        return this.platform.hashCode();
    }

    @Override
    public String toString() {
        return this.platform.toString();
    }
}
