package unnamed;

/**
 * A set of visual properties a styled node applies.
 */
public interface Style {
}
