package unnamed;

/** Receives the colour picked in the colour popup, as a CSS colour. */
public interface ColorListener {
    void onColorSelected(String color);
}
