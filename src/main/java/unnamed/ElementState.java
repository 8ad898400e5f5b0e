package unnamed;

/**
 * State a state modifier element carries to its node.
 */
public interface ElementState {
}
