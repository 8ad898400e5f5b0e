package unnamed;

/** The process-wide registry the connectors share. */
public final class SharedRegistry {
    public static final SharedRegistry DEFAULT = new SharedRegistry();

    public static SharedRegistry getDefault() {
        return DEFAULT;
    }
}
