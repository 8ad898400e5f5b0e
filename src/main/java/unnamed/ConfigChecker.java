/*
 * Static pass-through that reports whether FeatureToggles selects FIPS-only use.
 */
package unnamed;

public abstract class ConfigChecker {
    public static boolean useOnlyFips() {
        return FeatureToggles.useOnlyFips();
    }
}
