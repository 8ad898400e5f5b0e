package unnamed;

/**
 * Told when a drag of a draggable layout starts and stops.
 */
public interface DragHandler {
}
