package unnamed;

/** A value of a text mark (a colour, a size), as the editor page's scripts take it. */
public interface ColorValue {

    /** The value as a JavaScript literal, ready to be put into a script. */
    String getCssValue();
}
