package unnamed;

/**
 * Marker type of synthetic constructors (companions, creators, defaults masks). Callers always
 * pass null; it only gives a distinct overload.
 */
public final class s31 {
    private s31() {
    }
}
