package unnamed;

/**
 * Holds one value that can be read and replaced.
 */
public interface ValueHolder2 {
    Object getValue();

    void setValue(Object value);
}
