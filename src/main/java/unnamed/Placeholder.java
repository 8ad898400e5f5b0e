package unnamed;

/**
 * Stands in for content that is not there yet.
 */
public interface Placeholder {
}
