/*
 * Modes are passed around as plain ints; the static helpers compare, hash and name such an int.
 * Companion.getDefault gives the unspecified mode.
 */
package unnamed;

/**
 * How the keyboard capitalizes text, as an int: -1 unspecified, 0 none, 1 characters, 2 words, 3 sentences.
 */
public final class Capitalization {
    public static final int UNSPECIFIED = -1;
    public static final int NONE = 0;
    public static final int CHARACTERS = 1;
    public static final int WORDS = 2;
    public static final int SENTENCES = 3;
    public static final Companion Companion = new Companion();

    private Capitalization() {
    }

    public static boolean equalsImpl(int first, int second) {
        return first == second;
    }

    public static int hashCodeImpl(int value) {
        return Integer.hashCode(value);
    }

    public static String toStringImpl(int value) {
        switch (value) {
            case UNSPECIFIED:
                return "Unspecified";
            case NONE:
                return "None";
            case CHARACTERS:
                return "Characters";
            case WORDS:
                return "Words";
            case SENTENCES:
                return "Sentences";
            default:
                // Any int outside -1 to 3 prints as Invalid rather than failing.
                return "Invalid";
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final int getDefault() {
            // The default is UNSPECIFIED (-1), not NONE (0).
            return UNSPECIFIED;
        }
    }
}
