package unnamed;

/**
 * Marks a state object that is not completed yet.
 */
public interface Marker2 {
}
