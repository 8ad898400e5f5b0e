package unnamed;

/**
 * Marks a collection view whose changes can be observed; it declares no members of its own.
 */
public interface Observable {
}
