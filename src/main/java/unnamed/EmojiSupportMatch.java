package unnamed;

/**
 * How emoji in a paragraph are handled, held as an int: 0 default (emoji2 replaces what the
 * platform cannot draw), 1 none (left to the platform), 2 all (every emoji replaced). box wraps
 * one where an object is needed.
 */
public final class EmojiSupportMatch {
    public static final int DEFAULT = 0;
    public static final int NONE = 1;
    public static final int ALL = 2;
    public static final Companion Companion = new Companion();

    private final int value;

    private EmojiSupportMatch(int value) {
        this.value = value;
    }

    public static EmojiSupportMatch box(int value) {
        return new EmojiSupportMatch(value);
    }

    public final int unbox() {
        return this.value;
    }

    public static boolean equalsImpl(int first, int second) {
        return first == second;
    }

    public static boolean matches(int first, int second) {
        return first == second;
    }

    public static int hash(int value) {
        return Integer.hashCode(value);
    }

    public static String describe(int value) {
        return value == DEFAULT ? "EmojiSupportMatch.Default" : value == NONE ? "EmojiSupportMatch.None" : value == ALL ? "EmojiSupportMatch.All" : "Invalid(value=" + value + ')';
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof EmojiSupportMatch && ((EmojiSupportMatch) other).value == this.value;
    }

    @Override
    public int hashCode() {
        return hash(this.value);
    }

    @Override
    public String toString() {
        return describe(this.value);
    }

    public static final class Companion {
        private Companion() {
        }

        public final int getDefault() {
            return DEFAULT;
        }

        public final int getNone() {
            return NONE;
        }

        public final int getAll() {
            return ALL;
        }
    }
}
