/*
 * Holds editable text in a StringBuilder with a selection that setSelection keeps within the text
 * and in order, and an input-method composition range that is stored unchecked. replace collapses
 * the selection to a cursor and drops the composition. delete maps every offset through shift, so
 * the selection and composition follow the text that remains.
 */
package unnamed;

/**
 * The text being edited with its selection and the composing region of the input method (-1 when
 * there is none). Replacing or deleting text moves both so they keep pointing at the same text.
 */
public final class EditingBuffer {
    private final StringBuilder text;
    private int selectionStart;
    private int selectionEnd;
    private int compositionStart = -1;
    private int compositionEnd = -1;

    public EditingBuffer(CharSequence text, int selectionStart, int selectionEnd) {
        this.text = new StringBuilder(text);
        // Goes through setSelection, so an out-of-range or reversed selection makes the
        // constructor throw.
        setSelection(selectionStart, selectionEnd);
    }

    public final int getLength() {
        return this.text.length();
    }

    public final char charAt(int index) {
        return this.text.charAt(index);
    }

    public final int getSelectionStart() {
        return this.selectionStart;
    }

    public final int getSelectionEnd() {
        return this.selectionEnd;
    }

    public final boolean hasComposition() {
        // Only the start is tested; replace and delete clear both ends together.
        return this.compositionStart != -1;
    }

    public final int getCompositionStart() {
        return this.compositionStart;
    }

    public final int getCompositionEnd() {
        return this.compositionEnd;
    }

    /** The cursor when the selection is collapsed, otherwise -1. */
    public final int getCursor() {
        return this.selectionStart == this.selectionEnd ? this.selectionEnd : -1;
    }

    public final void setCursor(int cursor) {
        setSelection(cursor, cursor);
    }

    public final void setSelection(int start, int end) {
        if (start < 0 || start > this.text.length() || end < 0 || end > this.text.length()) {
            throw new IndexOutOfBoundsException("selection (" + start + ", " + end + ") is out of bounds of length " + this.text.length());
        }
        if (start > end) {
            throw new IllegalArgumentException("Do not set reversed range: " + start + " > " + end);
        }
        this.selectionStart = start;
        this.selectionEnd = end;
    }

    public final void setComposition(int start, int end) {
        // No bounds or order check is made here, unlike setSelection.
        this.compositionStart = start;
        this.compositionEnd = end;
    }

    /**
     * Puts text in place of start..end; the cursor goes after the new text and the composition
     * ends.
     */
    public final void replace(int start, int end, String replacement) {
        // Ordering the ends lets callers pass them reversed: on "hello world", replace(5, 2, "ab")
        // replaces 2..5, giving "heab world" with the cursor at 4.
        int min = Math.min(start, end);
        int max = Math.max(start, end);
        this.text.replace(min, max, replacement);
        setCursor(min + replacement.length());
        this.compositionStart = -1;
        this.compositionEnd = -1;
    }

    /** Removes start..end, moving the selection and composition to keep their text. */
    public final void delete(int start, int end) {
        int min = Math.min(start, end);
        int max = Math.max(start, end);
        // An empty range changes nothing, so the composition is left as it is.
        if (min == max) {
            return;
        }
        this.text.delete(min, max);
        this.selectionStart = shift(this.selectionStart, min, max);
        this.selectionEnd = shift(this.selectionEnd, min, max);
        if (hasComposition()) {
            int newStart = shift(this.compositionStart, min, max);
            int newEnd = shift(this.compositionEnd, min, max);
            // A composition whose whole text was deleted collapses to an empty range and is
            // cleared.
            if (newStart == newEnd) {
                this.compositionStart = -1;
                this.compositionEnd = -1;
            } else {
                this.compositionStart = newStart;
                this.compositionEnd = newEnd;
            }
        }
    }

    private static int shift(int offset, int deleteStart, int deleteEnd) {
        // Offsets before the deletion stay, those after it move back by its length, and those
        // inside land on its start: deleting 2..5 keeps 1, maps 7 to 4 and maps 3 to 2.
        if (offset <= deleteStart) {
            return offset;
        }
        if (offset >= deleteEnd) {
            return offset - (deleteEnd - deleteStart);
        }
        return deleteStart;
    }

    @Override
    public String toString() {
        return this.text.toString();
    }
}
