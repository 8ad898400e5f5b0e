package unnamed;

/**
 * Marker type of synthetic accessor constructors; callers pass null. It only gives a distinct
 * overload.
 */
public final class AccessMarker {
    private AccessMarker() {
    }
}
