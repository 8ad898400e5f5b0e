package unnamed;

/**
 * Whether only FIPS-approved crypto algorithms may be used, and which algorithms that allows.
 */
public abstract class FeatureToggles {
    /** FIPS-only mode; it is off unless the build restricts the algorithms. */
    public static final boolean FIPS_ONLY = false;

    public static boolean useOnlyFips() {
        return FIPS_ONLY;
    }

    public enum AlgorithmCompatibility {
        ALGORITHM_NOT_FIPS {
            @Override
            public boolean isCompatible() {
                return !useOnlyFips();
            }
        },
        ALGORITHM_REQUIRES_BORINGCRYPTO {
            @Override
            public boolean isCompatible() {
                return true;
            }
        };

        /** True when the algorithm may be used in the current mode. */
        public abstract boolean isCompatible();
    }
}
