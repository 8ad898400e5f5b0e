package unnamed;

/**
 * A child of a layout that can be measured once per measure pass.
 */
public interface Measurable extends IntrinsicMeasurable {
    /** Measures the child under the given packed constraints. */
    Placeable measure(long constraints);
}
