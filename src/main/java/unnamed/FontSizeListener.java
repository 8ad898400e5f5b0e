package unnamed;

/** Receives the text size picked in the size popup, as a CSS size. */
public interface FontSizeListener {
    void onFontSizeSelected(String size);
}
