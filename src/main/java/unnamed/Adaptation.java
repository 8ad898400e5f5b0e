package unnamed;

/**
 * A chromatic adaptation transform: the 3x3 column-major matrix from XYZ to the cone responses
 * in which white points are matched.
 */
public final class Adaptation {
    public static final Adaptation Bradford = new Adaptation(new float[]{0.8951f, -0.7502f, 0.0389f, 0.2664f, 1.7135f, -0.0685f, -0.1614f, 0.0367f, 1.0296f});
    public static final Adaptation VonKries = new Adaptation(new float[]{0.40024f, -0.2263f, 0.0f, 0.7076f, 1.16532f, 0.0f, -0.08081f, 0.0457f, 0.91822f});
    public static final Companion Companion = new Companion();

    private final float[] transform;

    public Adaptation(float[] transform) {
        this.transform = transform;
    }

    public final float[] getTransform() {
        return this.transform;
    }

    public static final class Companion {
        private Companion() {
        }

        /** Bradford. */
        public final Adaptation getDefaultAdaptation() {
            return Bradford;
        }
    }
}
