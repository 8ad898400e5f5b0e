package unnamed;

/**
 * Fills the layout's shape with a color behind its content.
 */
public final class Backgrounds {
    private Backgrounds() {
    }

    public static BuilderBase background(BuilderBase modifier, long color, ResultFactory shape) {
        return modifier.then(new PropertyElement("background", color, shape));
    }
}
