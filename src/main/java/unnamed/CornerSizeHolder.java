package unnamed;

/**
 * Corner sizes: fixed in dp or pixels, or a percentage of the shape's shorter side.
 */
public final class CornerSizeHolder {
    public static final Companion Companion = new Companion();
    /** No rounding. */
    public static final CornerSize ZERO = dp(0.0f);

    private CornerSizeHolder() {
    }

    public static CornerSize dp(float dp) {
        return new CornerSize() {
            @Override
            public float toPx(long shapeSize, FontSpec density) {
                return density.toPx(dp);
            }

            @Override
            public String toString() {
                return "CornerSize(size = " + dp + ".dp)";
            }
        };
    }

    public static CornerSize px(float px) {
        return (shapeSize, density) -> px;
    }

    /** percent of the shorter side, 0 to 100. */
    public static CornerSize percent(int percent) {
        if (percent < 0 || percent > 100) {
            throw new IllegalArgumentException("The percent should be in the range of [0, 100]");
        }
        return new CornerSize() {
            @Override
            public float toPx(long shapeSize, FontSpec density) {
                return Math.min(PackedFloats.first(shapeSize), PackedFloats.second(shapeSize)) * (percent / 100.0f);
            }

            @Override
            public String toString() {
                return "CornerSize(size = " + percent + "%)";
            }
        };
    }

    public static final class Companion {
        private Companion() {
        }

        /** The size a corner takes when none is given: zero. */
        public final CornerSize getDefault() {
            return ZERO;
        }
    }
}
