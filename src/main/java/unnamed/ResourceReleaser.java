package unnamed;

/**
 * Lets go of a lookup that is no longer needed: it is closed.
 */
public final class ResourceReleaser {
    private ResourceReleaser() {
    }

    public static void release(EntryLookup lookup) {
        lookup.close();
    }
}
