package unnamed;

/**
 * A constraint of a layout: the id of what it refers to and the value it sets; -1 and null when it
 * is unset (UnsetLayoutConstraint).
 */
public class LayoutConstraint {
    public final int id;
    public final Object value;

    public LayoutConstraint(int id, Object value) {
        this.id = id;
        this.value = value;
    }

    public final int getId() {
        return id;
    }

    public final Object getValue() {
        return value;
    }
}
