package unnamed;

/**
 * How the corners of a stroke are drawn, as an int: 0 miter, 1 round, 2 bevel.
 */
public final class StrokeJoin {
    public static final int MITER = 0;
    public static final int ROUND = 1;
    public static final int BEVEL = 2;
    public static final Companion Companion = new Companion();

    private StrokeJoin() {
    }

    public static final class Companion {
        private Companion() {
        }

        public final int getMiter() {
            return MITER;
        }

        public final int getRound() {
            return ROUND;
        }

        public final int getBevel() {
            return BEVEL;
        }
    }
}
