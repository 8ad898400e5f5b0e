package unnamed;

/**
 * Marker type of synthetic constructors (defaults masks, companions). Callers always pass null; it
 * only gives a distinct overload.
 */
public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
