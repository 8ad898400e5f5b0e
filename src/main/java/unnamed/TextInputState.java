package unnamed;

/**
 * The editable text of a text field as handwriting gestures change it.
 */
public interface TextInputState {
    CharSequence getText();

    void select(int start, int end);

    void replace(int start, int end, CharSequence text);
}
