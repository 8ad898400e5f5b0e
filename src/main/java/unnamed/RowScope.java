package unnamed;

/**
 * The scope of a Row's content: a child can take a weighted share of the row's width.
 */
public interface RowScope extends ElevationModifierScope {
}
