package unnamed;

/**
 * A value a ValueHolder7 holds; it declares no members of its own.
 */
public interface Value {
}
