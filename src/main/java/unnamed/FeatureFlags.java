package unnamed;

public interface FeatureFlags
{
    FeatureFlag FLAG = FeatureFlag.INSTANCE;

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
