package unnamed;

/** Blocks started at a line: their parsers and where parsing of the line goes on (an index or a column). */
public class ParseBranch {
    private final LineProcessor[] parsers;
    private int newIndex = -1;
    private int newColumn = -1;

    private ParseBranch(LineProcessor... parsers) {
        this.parsers = parsers;
    }

    /** No block starts. */
    public static ParseBranch none() {
        return null;
    }

    public static ParseBranch of(LineProcessor... parsers) {
        return new ParseBranch(parsers);
    }

    public ParseBranch atIndex(int newIndex) {
        this.newIndex = newIndex;
        return this;
    }

    public ParseBranch atColumn(int newColumn) {
        this.newColumn = newColumn;
        return this;
    }

    public LineProcessor[] getParsers() {
        return this.parsers;
    }

    public int getNewIndex() {
        return this.newIndex;
    }

    public int getNewColumn() {
        return this.newColumn;
    }
}
