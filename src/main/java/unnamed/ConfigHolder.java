package unnamed;

/**
 * How text that does not fit is shown: a() gives clip (1), the default of measuring.
 */
public final class ConfigHolder {
    public static final int CLIP = 1;
    public static final int ELLIPSIS = 2;
    public static final ConfigHolder a = new ConfigHolder();

    private ConfigHolder() {
    }

    /** Clip. */
    public final int a() {
        return CLIP;
    }
}
