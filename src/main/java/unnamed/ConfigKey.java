package unnamed;

/**
 * The configuration a state element carries to its node.
 */
public interface ConfigKey {
}
