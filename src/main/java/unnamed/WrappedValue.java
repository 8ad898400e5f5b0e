package unnamed;

/**
 * A value held inside a wrapper; unwrap gives it back.
 */
public interface WrappedValue {
    Object unwrap();
}
