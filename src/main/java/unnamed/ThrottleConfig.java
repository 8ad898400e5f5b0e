package unnamed;

/**
 * How often the undo history takes a snapshot while typing goes on: edits within this many
 * milliseconds of the last snapshot are merged into it.
 */
public final class ThrottleConfig {
    public static final long INTERVAL_MILLIS = 5000L;

    private ThrottleConfig() {
    }

    public static long getInterval() {
        return INTERVAL_MILLIS;
    }
}
