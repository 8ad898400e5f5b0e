package unnamed;

/**
 * Parses one block of a document line by line: tells whether the block goes on at each line,
 * takes the lines it keeps and holds the block node it builds.
 */
public abstract class LineProcessor implements BlockProcessor {
    /** The node of the block being parsed. */
    public abstract Printer getBlock();

    /** Whether the block continues at the cursor's line, and where; none() when it ends. */
    public abstract StepResult tryContinue(Cursor2 cursor);

    /** Whether this block holds other blocks. */
    public boolean isContainer() {
        return false;
    }

    public boolean canContain(Printer child) {
        return false;
    }

    /** A line of this block's content. */
    public void addLine(CharSequence line) {
    }

    /** The block has ended. */
    public void closeBlock() {
    }
}
