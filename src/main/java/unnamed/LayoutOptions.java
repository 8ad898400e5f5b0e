package unnamed;

/**
 * Options a layout configuration carries.
 */
public interface LayoutOptions {
}
