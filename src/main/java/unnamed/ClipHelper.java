package unnamed;

/**
 * Clips the layout's content to a shape.
 */
public final class ClipHelper {
    private ClipHelper() {
    }

    public static BuilderBase clip(BuilderBase modifier, ResultFactory shape) {
        return modifier.then(new PropertyElement("clip", shape));
    }
}
