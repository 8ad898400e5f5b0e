package unnamed;

/**
 * Marks the constructor a builder calls, so it is told apart from the public one.
 */
public final class BuilderMarker {
    private BuilderMarker() {
    }
}
