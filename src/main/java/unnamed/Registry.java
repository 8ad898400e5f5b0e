package unnamed;

/** A named key of the node properties. */
public final class Registry {
    /** The node's index (a list item's number, a heading's level). */
    public static final Registry INDEX = new Registry("index");

    public final String name;

    public Registry(String name) {
        this.name = name;
    }

    public Object read(Qualifier properties) {
        return properties.get(this);
    }
}
