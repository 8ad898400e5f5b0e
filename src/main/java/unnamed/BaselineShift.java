/*
 * Immutable value type around one float. The three constants are shared instances, but any
 * instance with the same multiplier equals them, so new BaselineShift(0.5f) equals Superscript.
 */
package unnamed;

/**
 * How far text is moved up from the baseline, as a share of its ascent (0.5 superscript, -0.5
 * subscript).
 */
public final class BaselineShift {
    public static final BaselineShift None = new BaselineShift(0.0f);
    public static final BaselineShift Superscript = new BaselineShift(0.5f);
    public static final BaselineShift Subscript = new BaselineShift(-0.5f);

    private final float multiplier;

    public BaselineShift(float multiplier) {
        this.multiplier = multiplier;
    }

    public final float getMultiplier() {
        return this.multiplier;
    }

    @Override
    public boolean equals(Object other) {
        // Float.compare rather than ==, so NaN equals NaN and 0.0 differs from -0.0, matching
        // Float.hashCode.
        return other instanceof BaselineShift && Float.compare(((BaselineShift) other).multiplier, this.multiplier) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(this.multiplier);
    }

    @Override
    public String toString() {
        return "BaselineShift(multiplier=" + this.multiplier + ')';
    }
}
