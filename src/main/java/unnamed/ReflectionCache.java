package unnamed;

/**
 * The cache a Holder hands out; it declares no members of its own.
 */
public interface ReflectionCache {
}
