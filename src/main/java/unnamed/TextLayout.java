package unnamed;

/**
 * Laid-out text as character bounds are read from it: l() its input, whose j() is the text, and
 * d(offset) the bounding box of the character at offset.
 */
public interface TextLayout {
    Input l();

    Rect2 d(int offset);

    /** What the text was laid out from. */
    interface Input {
        /** The text. */
        CharSequence j();
    }
}
