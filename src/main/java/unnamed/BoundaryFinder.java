package unnamed;

/**
 * Finds the boundaries of segments (characters, words, ...) in a text around an offset.
 */
public abstract class BoundaryFinder {
    /** The first boundary after offset, or -1 when there is none. */
    public abstract int followingOffset(int offset);

    /** The last boundary before offset, or -1 when there is none. */
    public abstract int precedingOffset(int offset);
}
