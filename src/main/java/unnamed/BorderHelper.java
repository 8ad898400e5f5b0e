package unnamed;

/**
 * Draws a border stroke along the layout's shape.
 */
public final class BorderHelper {
    private BorderHelper() {
    }

    public static BuilderBase border(BuilderBase modifier, Shape border, ResultFactory shape) {
        return modifier.then(new PropertyElement("border", border, shape));
    }
}
