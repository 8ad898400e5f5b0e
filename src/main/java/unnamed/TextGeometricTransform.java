/*
 * Keeps a glyph transform as two floats, a horizontal scale factor and a horizontal skew, compared
 * and hashed by value. None is the identity: scale 1 and skew 0.
 */
package unnamed;

/**
 * A horizontal scale and skew applied to the glyphs.
 */
public final class TextGeometricTransform {
    public static final TextGeometricTransform None = new TextGeometricTransform(1.0f, 0.0f);

    private final float scaleX;
    private final float skewX;

    public TextGeometricTransform(float scaleX, float skewX) {
        this.scaleX = scaleX;
        this.skewX = skewX;
    }

    public final float getScaleX() {
        return this.scaleX;
    }

    public final float getSkewX() {
        return this.skewX;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TextGeometricTransform)) {
            return false;
        }
        TextGeometricTransform that = (TextGeometricTransform) other;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, so equals
        // agrees with the Float.hashCode values in hashCode.
        return Float.compare(this.scaleX, that.scaleX) == 0 && Float.compare(this.skewX, that.skewX) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(this.scaleX) * 31 + Float.hashCode(this.skewX);
    }

    @Override
    public String toString() {
        return "TextGeometricTransform(scaleX=" + this.scaleX + ", skewX=" + this.skewX + ')';
    }
}
