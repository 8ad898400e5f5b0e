package unnamed;

/**
 * Laid-out text as character bounds are read from it: getLayoutInput() its input, whose getText()
 * is the text, and getBoundingBox(offset) the bounding box of the character at offset.
 */
public interface TextLayout {
    Input getLayoutInput();

    Rect2 getBoundingBox(int offset);

    /** What the text was laid out from. */
    interface Input {
        /** The text. */
        CharSequence getText();
    }
}
