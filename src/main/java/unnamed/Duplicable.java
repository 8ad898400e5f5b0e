package unnamed;

/**
 * Marks what can be duplicated (Copyable); it declares no members of its own.
 */
public interface Duplicable {
}
