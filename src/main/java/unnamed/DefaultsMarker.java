package unnamed;

/**
 * Marker type of synthetic constructors that fill in default arguments. Callers always pass null;
 * it only gives a distinct overload.
 */
public final class DefaultsMarker {
    private DefaultsMarker() {
    }
}
