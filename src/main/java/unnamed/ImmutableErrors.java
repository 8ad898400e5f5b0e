package unnamed;

/** The error for a change to a collection that no longer takes changes. */
public final class ImmutableErrors {
    public static void fail() {
        throw new UnsupportedOperationException();
    }
}
