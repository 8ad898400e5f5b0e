package unnamed;

/**
 * Shapes that need no parameters.
 */
public final class Painters {
    /** The rectangle filling the whole size. */
    public static final ResultFactory RECTANGLE = (size, layoutDirection, density) -> new Outline2.Rectangle(size);

    private Painters() {
    }

    public static ResultFactory rectangle() {
        return RECTANGLE;
    }

    public static ResultFactory none() {
        return RECTANGLE;
    }

    public static ResultFactory getDefault() {
        return RECTANGLE;
    }
}
