package unnamed;

/**
 * Produces a color (a packed color long) when asked, so it can follow state.
 */
public interface SizeProvider {
    long provide();
}
