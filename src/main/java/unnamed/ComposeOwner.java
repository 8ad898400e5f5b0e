package unnamed;

/**
 * Has a saved state registry (see SaveableRegistry).
 */
public interface ComposeOwner {
    SaveableRegistry getRegistry();
}
