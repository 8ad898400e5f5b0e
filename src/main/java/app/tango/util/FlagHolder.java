package app.tango.util;

/**
 * A flag the library's start-up checks store by reflection.
 */
public final class FlagHolder {
    public static Object b;
}
