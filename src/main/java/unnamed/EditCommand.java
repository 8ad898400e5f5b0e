package unnamed;

/**
 * One change an input method asks for (commit text, delete around the cursor, ...), applied to
 * the editing buffer.
 */
public interface EditCommand {
    void applyTo(EditingBuffer editingBuffer);
}
