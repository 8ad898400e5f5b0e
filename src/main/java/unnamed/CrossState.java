package unnamed;

/**
 * Whether the selection handles are crossed (the start handle after the end), not crossed, or on
 * the same spot.
 */
public enum CrossState {
    CROSSED,
    NONE,
    COLLAPSED
}
