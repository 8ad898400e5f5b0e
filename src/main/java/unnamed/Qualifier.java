package unnamed;

/** Properties of the node being rendered, by key. */
public interface Qualifier {
    Object get(Object key);
}
