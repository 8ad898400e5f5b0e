package unnamed;

/**
 * Gives a child of a row or column its weight: a share of the space left, filled or not.
 */
public interface ModifierFactory {
    BuilderBase create(BuilderBase modifier, float weight, boolean fill);
}
