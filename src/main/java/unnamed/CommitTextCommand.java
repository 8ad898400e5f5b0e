package unnamed;

/**
 * Edit command that commits text, replacing the composition if there is one and the selection
 * otherwise, and then places the cursor relative to the inserted text.
 */
public final class CommitTextCommand implements EditCommand {
  public final Annotations annotations;
  public final int newCursorPosition;

  public CommitTextCommand(String text, int newCursorPosition) {
    this(new Annotations(text, null, 2, null), newCursorPosition);
  }

  public CommitTextCommand(Annotations annotations, int newCursorPosition) {
    this.annotations = annotations;
    this.newCursorPosition = newCursorPosition;
  }

  public final String getText() {
    return this.annotations.getText();
  }

  public final int getNewCursorPosition() {
    return this.newCursorPosition;
  }

  @Override
  public void applyTo(EditingBuffer editingBuffer) {
    // With a composition, the composition range is replaced; otherwise the selection is.
    if (editingBuffer.hasComposition()) {
      editingBuffer.replace(editingBuffer.getCompositionStart(), editingBuffer.getCompositionEnd(), getText());
    } else {
      editingBuffer.replace(editingBuffer.getSelectionStart(), editingBuffer.getSelectionEnd(), getText());
    }
    int cursor = editingBuffer.getCursor();
    int i = this.newCursorPosition;
    // Positive values count from the cursor, others from the start of the text. With cursor 10 and
    // "abc": 1 gives 10, 3 gives 12, 0 gives 7, -2 gives 5. The result is clamped to 0..length.
    editingBuffer.setCursor(MathUtils.clamp(i > 0 ? (cursor + i) - 1 : (cursor + i) - getText().length(), 0, editingBuffer.getLength()));
  }

  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof CommitTextCommand)) {
      return false;
    }
    CommitTextCommand commitTextCommand = (CommitTextCommand) other;
    // Only the text and the cursor position count; the other annotation data is ignored, matching
    // hashCode.
    return Objects2.areEqual(getText(), commitTextCommand.getText()) && this.newCursorPosition == commitTextCommand.newCursorPosition;
  }

  public int hashCode() {
    return (getText().hashCode() * 31) + this.newCursorPosition;
  }

  public String toString() {
    return "CommitTextCommand(text='" + getText() + "', newCursorPosition=" + this.newCursorPosition + ")";
  }
}
