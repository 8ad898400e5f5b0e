package unnamed;

/** Flags can only be read once a flag source is installed. */
public final class FlagReadGuard {
    /** Checked before the read takes its lock. */
    public static void begin() {
        check();
    }

    /** Checked again under the lock. */
    public static void check() {
        if (FlagSources.current == null) {
            throw new IllegalStateException("Must call initialize before reading flags");
        }
    }
}
