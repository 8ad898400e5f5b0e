package unnamed;

/**
 * Owner of a state value, given to the value when it is created.
 */
public interface ValueParent {
}
