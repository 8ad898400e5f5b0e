package unnamed;

/**
 * Dispatches touch events to the layouts under the pointers.
 */
public interface TouchManager {
}
