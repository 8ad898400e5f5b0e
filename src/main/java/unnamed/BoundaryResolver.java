package unnamed;

/**
 * Snaps a handle offset of a selectable to a boundary (character, word, paragraph), returned as
 * a PackedRange whose start or end the handle takes.
 */
public interface BoundaryResolver {
    long resolve(SelectableEntry selectable, int offset);
}
