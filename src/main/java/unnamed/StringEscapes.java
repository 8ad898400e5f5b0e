/*
 * Turns backslash escapes in a string into the characters they stand for. tryUnescape guards a
 * single pass of unescape, which throws IllegalArgumentException on the first malformed escape,
 * and turns that into null; unescapeAll returns the original text whenever tryUnescape gives null.
 */
package unnamed;

/**
 * Undoes backslash escapes in a string: \n, \t, \r, \b, \f, \', \", \\ and \\uXXXX.
 */
public final class StringEscapes {
    private StringEscapes() {
    }

    /** The unescaped text, or null when it holds no escape or an escape is malformed. */
    public static String tryUnescape(String text) {
        // Text without any backslash has nothing to undo, so unescapeAll returns it unchanged.
        if (text.indexOf('\\') < 0) {
            return null;
        }
        try {
            return unescape(text);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The unescaped text; a malformed escape is kept as it stands. */
    public static String unescapeAll(String text) {
        String unescaped = tryUnescape(text);
        return unescaped == null ? text : unescaped;
    }

    private static String unescape(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c != '\\') {
                sb.append(c);
                continue;
            }
            // The backslash is consumed here, so i now points at the escape letter.
            if (++i >= text.length()) {
                throw new IllegalArgumentException("Trailing backslash");
            }
            char next = text.charAt(i);
            switch (next) {
                case 'n':
                    sb.append('\n');
                    break;
                case 't':
                    sb.append('\t');
                    break;
                case 'r':
                    sb.append('\r');
                    break;
                case 'b':
                    sb.append('\b');
                    break;
                case 'f':
                    sb.append('\f');
                    break;
                case '\'':
                case '"':
                case '\\':
                    sb.append(next);
                    break;
                case 'u':
                    if (i + 4 >= text.length()) {
                        throw new IllegalArgumentException("Short unicode escape");
                    }
                    sb.append((char) Integer.parseInt(text.substring(i + 1, i + 5), 16));
                    // Skips the four digits; the loop's own i++ then moves past the last one.
                    i += 4;
                    break;
                default:
                    throw new IllegalArgumentException("Unknown escape \\" + next);
            }
        }
        return sb.toString();
    }
}
