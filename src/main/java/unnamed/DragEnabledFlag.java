package unnamed;

/**
 * Says whether dragging a layout is possible.
 */
public interface DragEnabledFlag {
}
