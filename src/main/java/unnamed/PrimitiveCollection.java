package unnamed;

/**
 * Marks a collection of primitive values; it declares no members of its own.
 */
public interface PrimitiveCollection {
}
