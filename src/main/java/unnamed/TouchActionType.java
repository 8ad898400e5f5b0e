package unnamed;

/**
 * The kind of a pointer event: other (0), down (1), up (2) or move (3).
 */
public final class TouchActionType {
    public static final Companion Companion = new Companion();

    private TouchActionType() {
    }

    public static final class Companion {
        private Companion() {
        }

        public final int other() {
            return 0;
        }

        public final int down() {
            return 1;
        }

        public final int up() {
            return 2;
        }

        public final int move() {
            return 3;
        }
    }
}
