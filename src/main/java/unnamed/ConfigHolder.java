package unnamed;

/**
 * How text that does not fit is shown: getClip() gives clip (1), the default of measuring.
 */
public final class ConfigHolder {
    public static final int CLIP = 1;
    public static final int ELLIPSIS = 2;
    public static final ConfigHolder INSTANCE = new ConfigHolder();

    private ConfigHolder() {
    }

    /** Clip. */
    public final int getClip() {
        return CLIP;
    }
}
