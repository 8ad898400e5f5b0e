package unnamed;

/**
 * The state of something scrollable.
 */
public interface ScrollingState {
}
