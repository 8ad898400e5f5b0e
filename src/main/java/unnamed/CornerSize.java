package unnamed;

/**
 * The size of one corner of a shape, in pixels for a shape of a given size and density.
 */
public interface CornerSize {
    /** The radius in pixels for a shape of shapeSize (a Size packed into a long). */
    float toPx(long shapeSize, FontSpec density);
}
