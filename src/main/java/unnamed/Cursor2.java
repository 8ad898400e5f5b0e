package unnamed;

/**
 * Where block parsing stands on the current line: the line, the index and column reached, the
 * next non-space index and the indent before it, whether the rest is blank, and the parser of the
 * innermost open block.
 */
public interface Cursor2 {
    CharSequence getLine();

    int getIndex();

    int getNextNonSpaceIndex();

    int getColumn();

    int getIndent();

    boolean isBlank();

    LineProcessor getActiveParser();
}
