package unnamed;

/**
 * Switches of the compose runtime; extraContextEnabled adds ContextMarker to the context of the
 * jobs an effect launches. Off unless set.
 */
public final class RuntimeFlags {
    public static boolean extraContextEnabled = false;

    private RuntimeFlags() {
    }
}
