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
    // If l() holds, the range f() to e() is replaced; otherwise k() to j() is.
    if (editingBuffer.l()) {
      editingBuffer.m(editingBuffer.f(), editingBuffer.e(), getText());
    } else {
      editingBuffer.m(editingBuffer.k(), editingBuffer.j(), getText());
    }
    int cursor = editingBuffer.g();
    int i = this.newCursorPosition;
    // Positive values count from the cursor, others from the start of the text. With cursor 10 and
    // "abc": 1 gives 10, 3 gives 12, 0 gives 7, -2 gives 5. The result is clamped to 0..h().
    editingBuffer.o(MathUtils.clamp(i > 0 ? (cursor + i) - 1 : (cursor + i) - getText().length(), 0, editingBuffer.h()));
  }

  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof CommitTextCommand)) {
      return false;
    }
    CommitTextCommand commitTextCommand = (CommitTextCommand) obj;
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
