package app.tango.util;

/**
 * A flag the library's start-up checks store by reflection.
 */
public final class ProcessGuard {
    public static Object flag;

    /** Wraps the flag the check computed; looked up by name through reflection. */
    public static Object isInProtectionProcess(Object flag) {
        return Chain.of(flag);
    }
}
