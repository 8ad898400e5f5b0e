package unnamed;

/**
 * Intrinsic sizes of a paragraph: the width of its widest word and of its longest line without
 * wrapping, and whether a font it used has changed since.
 */
public interface TextMeasurer3 {
    float getMinWidth();

    float getMaxWidth();

    boolean hasStaleFonts();
}
