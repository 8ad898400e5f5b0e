package unnamed;

/**
 * Marker type of the synthetic constructors that fill in default arguments. Callers always pass
 * null; it only tells those constructors apart from the ones they delegate to.
 */
public final class DefaultConstructorMarker {
    private DefaultConstructorMarker() {
    }
}
