package app.tango.util;

/**
 * A flag the library's start-up checks store by reflection.
 */
public final class ProtectionState {
    public static Object e;
    public static Object f;
}
