package unnamed;

/**
 * Identifiers of pointers (fingers, mouse) as longs.
 */
public final class PointerIds {
    private PointerIds() {
    }

    public static boolean same(long id, long other) {
        return id == other;
    }
}
