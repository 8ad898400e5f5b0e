package unnamed;

/**
 * Joins texts with a separator.
 */
public final class TextJoiner {
    public final String separator;

    public TextJoiner(String separator) {
        this.separator = separator;
    }

    /** The text of a part: CharSequences as they are, anything else through toString ("null" for null). */
    public static CharSequence toText(Object part) {
        return part instanceof CharSequence ? (CharSequence) part : String.valueOf(part);
    }

    public static String separatorOf(TextJoiner joiner) {
        return joiner.separator;
    }
}
