package unnamed;

/** Character helpers of the block parser: tab stops, the code block indent and blank lines. */
public final class TextUtils2 {
    /** Indent (in columns) from which a line is indented code. */
    public static final int CODE_BLOCK_INDENT = 4;

    private TextUtils2() {
    }

    /** Columns from column to the next tab stop (tab stops every 4 columns). */
    public static int columnsToNextTabStop(int column) {
        return 4 - (column % 4);
    }

    /** Whether s holds only spaces, tabs and line ends (or nothing). */
    public static boolean isBlank(CharSequence s) {
        for (int i = 0; i < s.length(); i++) {
            switch (s.charAt(i)) {
                case ' ':
                case '\t':
                case '\n':
                case '\u000B':
                case '\f':
                case '\r':
                    break;
                default:
                    return false;
            }
        }
        return true;
    }
}
