/*
 * Declares a Rect2 request builder, a millisecond reading per LayoutCoordinates, and a Repository
 * getter.
 */
package unnamed;

public interface TimeSource {
    Rect2 createRequest(LayoutCoordinates layoutCoordinates);

    long getMillis(LayoutCoordinates layoutCoordinates);

    Repository getRepository();
}
