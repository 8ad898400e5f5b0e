package unnamed;

/**
 * Steps through a text by segments (here lines): the range of the next segment after a position
 * and of the previous one before it, as {start, end} or null when there is none.
 */
public abstract class TextSegmentIterator {
    private String text;
    private final int[] segment = new int[2];

    /** The text to step through. */
    public void initialize(String text) {
        this.text = text;
    }

    public final String getText() {
        return this.text != null ? this.text : "";
    }

    /** {start, end}; the array is reused by the next call. */
    public final int[] getRange(int start, int end) {
        if (start < 0 || end < 0 || start == end) {
            return null;
        }
        this.segment[0] = start;
        this.segment[1] = end;
        return this.segment;
    }

    public abstract int[] getNextLineRange(int startPos);

    public abstract int[] getPreviousLineRange(int endPos);
}
