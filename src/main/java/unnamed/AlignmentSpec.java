/*
 * Wraps an int that picks no alignment (0), start or horizontal (1), or end or vertical (2);
 * equality and hash use only that int. DEFAULTS and Companion hand out the same constants under
 * two sets of names, so horizontal() equals getStartAlignment() and vertical() equals
 * getEndAlignment().
 */
package unnamed;

/**
 * Which edge or axis something lines up on: none, start or horizontal (1), end or vertical (2).
 */
public final class AlignmentSpec {
    public static final int NONE = 0;
    public static final int START = 1;
    public static final int END = 2;
    public static final AlignmentDefaults DEFAULTS = new AlignmentDefaults();
    public static final Companion Companion = new Companion();

    private final int alignment;

    public AlignmentSpec(int alignment) {
        this.alignment = alignment;
    }

    public final int getAlignment() {
        return this.alignment;
    }

    /**
     * This is a plain int comparison with no range check, so values outside 0..2 match only
     * themselves.
     */
    public static boolean matches(int alignment, int other) {
        return alignment == other;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AlignmentSpec && ((AlignmentSpec) other).alignment == this.alignment;
    }

    @Override
    public int hashCode() {
        // Equal specs have the same int, so returning the int keeps hashCode consistent with
        // equals.
        return this.alignment;
    }

    public static final class AlignmentDefaults {
        private AlignmentDefaults() {
        }

        public final int getDefault() {
            return NONE;
        }

        public final int getStartAlignment() {
            return START;
        }

        public final int getEndAlignment() {
            return END;
        }

        public final int getHorizontal() {
            return START;
        }

        public final int getVertical() {
            return END;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final int none() {
            return NONE;
        }

        public final int horizontal() {
            return START;
        }

        public final int vertical() {
            return END;
        }
    }
}
