package unnamed;

/**
 * How the ends of a stroke are drawn, as an int: 0 butt, 1 round, 2 square.
 */
public final class StrokeCap {
    public static final int BUTT = 0;
    public static final int ROUND = 1;
    public static final int SQUARE = 2;
    public static final Companion Companion = new Companion();

    private StrokeCap() {
    }

    public static final class Companion {
        private Companion() {
        }

        public final int getButt() {
            return BUTT;
        }

        public final int getRound() {
            return ROUND;
        }

        public final int getSquare() {
            return SQUARE;
        }
    }
}
