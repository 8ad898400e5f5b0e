package unnamed;

/**
 * Kinds of primitive-valued lists.
 */
public final class ListTypes {
    private ListTypes() {
    }

    /** Marks a list of float values; it declares no members of its own. */
    public interface FloatValues {
    }
}
