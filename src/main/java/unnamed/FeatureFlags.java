package unnamed;

public interface FeatureFlags
{
    FeatureFlag FLAG = FeatureFlag.INSTANCE;

    /** The account features (team rooms, cloud) follow the one switch below. */
    static boolean isEnabled() {
        return FLAG.isEnabled();
    }

    static boolean isCloudEnabled() {
        return FLAG.isEnabled();
    }

    static boolean isTeamRoomEnabled() {
        return FLAG.isEnabled();
    }

    /**
     * Whether the system WebView has a WebView feature of that name: FORCE_DARK from API 29
     * (WebSettings.setForceDark), ALGORITHMIC_DARKENING from API 33
     * (WebSettings.setAlgorithmicDarkeningAllowed); any other name is not supported.
     */
    static boolean isSupported(String feature) {
        int sdk = android.os.Build.VERSION.SDK_INT;
        if ("ALGORITHMIC_DARKENING".equals(feature)) {
            return sdk >= 33;
        }
        return "FORCE_DARK".equals(feature) && sdk >= 29;
    }

    public static final class FeatureFlag {

        public static final FeatureFlag INSTANCE = new FeatureFlag();

        /**
         * A mutable static that is shared by every caller and starts as true.
         */
        public static boolean enabled = true;

        public final boolean isEnabled() {
            return enabled;
        }
    }
}
