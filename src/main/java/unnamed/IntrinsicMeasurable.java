package unnamed;

/**
 * A child whose intrinsic sizes can be asked before it is measured.
 */
public interface IntrinsicMeasurable {
    /** Data the child's modifiers attach for the parent layout (weight, alignment ...). */
    Object getParentData();

    int minIntrinsicWidth(int height);

    int maxIntrinsicWidth(int height);

    int minIntrinsicHeight(int width);

    int maxIntrinsicHeight(int width);
}
