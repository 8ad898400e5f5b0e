package app.tango.util;

/**
 * A flag the library's start-up checks store by reflection (its field is looked up under a hidden name).
 */
public final class ProtectedHolder {
    public static Object flag;
}
