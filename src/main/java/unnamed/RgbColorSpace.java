package unnamed;

/**
 * An RGB color space: primaries and white point (the 3x3 column-major matrix to XYZ and its
 * inverse) and the transfer functions between encoded and linear values.
 */
public final class RgbColorSpace extends ColorSpace {
    private final android.graphics.ColorSpace.Rgb rgb;

    public RgbColorSpace(android.graphics.ColorSpace.Rgb rgb) {
        super(rgb);
        this.rgb = rgb;
    }

    /** Encoded to linear (electro-optical transfer). */
    public final Transfer getTransfer() {
        return value -> this.rgb.getEotf().applyAsDouble(value);
    }

    /** Linear to encoded (opto-electronic transfer). */
    public final Transfer getInverseTransfer() {
        return value -> this.rgb.getOetf().applyAsDouble(value);
    }

    public final float[] getMatrix() {
        return this.rgb.getTransform();
    }

    public final float[] getInverseMatrix() {
        return this.rgb.getInverseTransform();
    }

    public final Chromaticity getWhitePoint() {
        float[] xy = this.rgb.getWhitePoint();
        return new Chromaticity(xy[0], xy[1]);
    }

    /** A transfer function on one component. */
    public interface Transfer {
        double apply(double value);
    }
}
