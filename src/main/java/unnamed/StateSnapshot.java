package unnamed;

/**
 * The state a StateCallback has gathered from its records; it declares no members of its own.
 */
public interface StateSnapshot {
}
