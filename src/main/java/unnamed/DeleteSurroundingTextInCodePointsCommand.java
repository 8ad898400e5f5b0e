/*
 * Turns code-point counts into char counts by stepping outward from each side of the selection. A
 * surrogate pair counts as one step, and stepping stops early at the buffer's edges. Both ranges
 * are then deleted. The counts are fixed at construction, so each application removes text
 * relative to the given buffer's own selection.
 */
package unnamed;

/**
 * An edit operation that deletes the given number of code points before the selection and the given
 * number of code points after the selection. A surrogate pair counts as a single code point.
 */
public final class DeleteSurroundingTextInCodePointsCommand implements EditCommand {
    public final int lengthBeforeCursor;
    public final int lengthAfterCursor;

    public DeleteSurroundingTextInCodePointsCommand(int lengthBeforeCursor, int lengthAfterCursor) {
        this.lengthBeforeCursor = lengthBeforeCursor;
        this.lengthAfterCursor = lengthAfterCursor;
        // The fields are assigned before the check, and a negative count is reported through
        // Requirements.illegalArgument.
        if (!(lengthBeforeCursor >= 0 && lengthAfterCursor >= 0)) {
            Requirements.illegalArgument("Expected lengthBeforeCursor and lengthAfterCursor to be non-negative, were " + lengthBeforeCursor + " and " + lengthAfterCursor + " respectively.");
        }
    }

    @Override
    public void applyTo(EditingBuffer editingBuffer) {
        int beforeCount = this.lengthBeforeCursor;
        int counted = 0;
        int deleteBefore = 0;
        while (counted < beforeCount) {
            int next = deleteBefore + 1;
            // Reaching the start of the buffer clamps the count to every char before the
            // selection, which also keeps the charAt indices below from going negative.
            if (editingBuffer.getSelectionStart() <= next) {
                deleteBefore = editingBuffer.getSelectionStart();
                break;
            } else {
                // Example: with selectionStart 5, a pair at indices 2 and 3, 'z' at 4 and a count
                // of 2, step one sees index 3 and 'z', which is no pair, giving 1; step two sees
                // the pair, so 3 chars go.
                if (SurrogatePairs.isSurrogatePair(editingBuffer.charAt((editingBuffer.getSelectionStart() - next) - 1), editingBuffer.charAt(editingBuffer.getSelectionStart() - next))) {
                    deleteBefore += 2;
                } else {
                    deleteBefore = next;
                }
                counted++;
            }
        }
        int afterCount = this.lengthAfterCursor;
        int deleteAfter = 0;
        for (int codePoint = 0; codePoint < afterCount; codePoint++) {
            int next = deleteAfter + 1;
            // Here the clamp fires when the next step would reach the buffer's length, and it
            // takes whatever chars remain after the selection.
            if (editingBuffer.getSelectionEnd() + next >= editingBuffer.getLength()) {
                deleteAfter = editingBuffer.getLength() - editingBuffer.getSelectionEnd();
                break;
            } else {
                if (SurrogatePairs.isSurrogatePair(editingBuffer.charAt((editingBuffer.getSelectionEnd() + next) - 1), editingBuffer.charAt(editingBuffer.getSelectionEnd() + next))) {
                    deleteAfter += 2;
                } else {
                    deleteAfter = next;
                }
            }
        }
        // The range after the selection goes first, which leaves every index before the selection
        // unchanged for the second delete.
        editingBuffer.delete(editingBuffer.getSelectionEnd(), editingBuffer.getSelectionEnd() + deleteAfter);
        editingBuffer.delete(editingBuffer.getSelectionStart() - deleteBefore, editingBuffer.getSelectionStart());
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DeleteSurroundingTextInCodePointsCommand) {
                DeleteSurroundingTextInCodePointsCommand deleteSurroundingTextInCodePointsCommand = (DeleteSurroundingTextInCodePointsCommand) other;
                return this.lengthBeforeCursor == deleteSurroundingTextInCodePointsCommand.lengthBeforeCursor && this.lengthAfterCursor == deleteSurroundingTextInCodePointsCommand.lengthAfterCursor;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Matches equals, which compares both counts; for example, (1, 2) hashes to 33.
        return (this.lengthBeforeCursor * 31) + this.lengthAfterCursor;
    }

    public String toString() {
        return "DeleteSurroundingTextInCodePointsCommand(lengthBeforeCursor=" + this.lengthBeforeCursor + ", lengthAfterCursor=" + this.lengthAfterCursor + ')';
    }
}
