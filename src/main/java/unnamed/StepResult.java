package unnamed;

/**
 * Whether a block parser goes on with the current line, and where: at an index or a column of
 * the line, or finished. none() means the block does not continue.
 */
public class StepResult {
    private final int newIndex;
    private final int newColumn;
    private final boolean finalize;

    protected StepResult(int newIndex, int newColumn, boolean finalize) {
        this.newIndex = newIndex;
        this.newColumn = newColumn;
        this.finalize = finalize;
    }

    public static StepResult none() {
        return null;
    }

    public static StepResult atIndex(int newIndex) {
        return new StepResult(newIndex, -1, false);
    }

    /** The same as atIndex. */
    public static StepResult of(int newIndex) {
        return atIndex(newIndex);
    }

    public static StepResult atColumn(int newColumn) {
        return new StepResult(-1, newColumn, false);
    }

    public static StepResult finished() {
        return new StepResult(-1, -1, true);
    }

    public final int getNewIndex() {
        return this.newIndex;
    }

    public final int getNewColumn() {
        return this.newColumn;
    }

    public final boolean isFinalize() {
        return this.finalize;
    }
}
