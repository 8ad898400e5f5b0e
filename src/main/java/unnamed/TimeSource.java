package unnamed;

/**
 * Implementations derive a rectangle and a millisecond value from layout coordinates.
 */
public interface TimeSource {
    BoundsRect createRequest(LayoutCoordinates layoutCoordinates);

    long getMillis(LayoutCoordinates layoutCoordinates);

    Repository getRepository();
}
