package unnamed;

/**
 * Turns one object into another (not the composition's ValueConverter, which reads a value
 * against a ContextMap).
 */
public interface ObjectValueConverter {
    Object convert(Object value);
}
