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
