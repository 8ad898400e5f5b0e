package unnamed;

/**
 * A length in density-independent pixels. Compiled code passes it around as a plain float; box
 * wraps one where an object is needed (composition locals, generic holders).
 */
public final class Dp {
    public static final Companion Companion = new Companion();

    private final float value;

    private Dp(float value) {
        this.value = value;
    }

    public final float getValue() {
        return this.value;
    }

    public static float of(float value) {
        return value;
    }

    public static float create(float value) {
        return value;
    }

    public final float unbox() {
        return this.value;
    }

    public static float fromFloat(float value) {
        return value;
    }

    public static float constructorImpl(float value) {
        return value;
    }

    public static Dp box(float value) {
        return new Dp(value);
    }

    public static int compare(float left, float right) {
        return Float.compare(left, right);
    }

    public static boolean equalsImpl0(float left, float right) {
        return Float.compare(left, right) == 0;
    }

    public static int hashCodeImpl(float value) {
        return Float.hashCode(value);
    }

    /**
     * "Dp.Unspecified" for NaN, otherwise the value followed by ".dp".
     */
    public static String toStringImpl(float value) {
        if (Float.isNaN(value)) {
            return "Dp.Unspecified";
        }
        return value + ".dp";
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Dp && equalsImpl0(this.value, ((Dp) other).value);
    }

    @Override
    public int hashCode() {
        return hashCodeImpl(this.value);
    }

    @Override
    public String toString() {
        return toStringImpl(this.value);
    }

    public static final class Companion {
        private Companion() {
        }

        /** A length that was not given (NaN). */
        public final float getUnspecified() {
            return Float.NaN;
        }
    }
}
