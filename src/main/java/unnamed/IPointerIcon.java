package unnamed;

/**
 * The icon the mouse pointer shows over a layout.
 */
public interface IPointerIcon {
}
