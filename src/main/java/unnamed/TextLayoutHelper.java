package unnamed;

/**
 * Line helpers of selectable text layouts.
 */
public final class TextLayoutHelper {
    private TextLayoutHelper() {
    }

    /** The line's end; bit 2 of mask leaves visibleEnd at false. */
    public static int getLineEnd(SelectableTextLayout layout, int line, boolean visibleEnd, int mask, Object marker) {
        return layout.getLineEnd(line, (mask & 2) != 0 ? false : visibleEnd);
    }
}
