package unnamed;

/**
 * The scope a node draws its content in.
 */
public interface DrawContext {
}
