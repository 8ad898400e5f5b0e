package unnamed;

/**
 * Owner of a resource tracked by the reference cleaner.
 */
public interface ReleaseOwner {
}
