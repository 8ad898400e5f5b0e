package unnamed;

/**
 * Base of the builders that collect elements before building an immutable collection.
 */
public abstract class CollectionBuilder {
}
