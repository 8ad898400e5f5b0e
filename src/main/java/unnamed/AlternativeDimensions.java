package unnamed;

/**
 * Whether components use the alternative (compact) dimensions. Off unless switched on.
 */
public final class AlternativeDimensions {
    private static volatile boolean enabled;
    private static final ValueHolder5 ENABLED_STATE = () -> enabled;

    private AlternativeDimensions() {
    }

    /** The switch, read as a Boolean. */
    public static ValueHolder5 getEnabledState() {
        return ENABLED_STATE;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
