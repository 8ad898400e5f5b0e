package unnamed;

/**
 * The coordinates of a laid-out element: localToRoot maps an offset in it (packed x high, y low)
 * to the root's coordinates.
 */
public interface ElementCoordinates {
    long localToRoot(long localOffset);
}
