package unnamed;

/**
 * Animation vectors for values of a converter.
 */
public final class AnimationVectors {
    private AnimationVectors() {
    }

    /** A zero vector of the dimension the converter gives the value. */
    public static Vector createZeroVector(DualSource converter, Object value) {
        return ((Vector) converter.getPrimary().invoke(value)).newZeroVector();
    }
}
