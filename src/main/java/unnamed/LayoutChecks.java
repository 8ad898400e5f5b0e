package unnamed;

/**
 * Argument checks of the layout modifiers.
 */
public final class LayoutChecks {
    private LayoutChecks() {
    }

    public static void throwIllegalArgumentException(String message) {
        throw new IllegalArgumentException(message);
    }
}
