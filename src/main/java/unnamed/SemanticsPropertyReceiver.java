package unnamed;

/**
 * Receives the semantics properties (for accessibility and tests) a layout declares.
 */
public interface SemanticsPropertyReceiver {
    void set(Object key, Object value);
}
