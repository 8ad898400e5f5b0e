/*
 * Makes a feature flag report disabled unless isEnabled is overridden.
 */
package unnamed;

public interface DefaultEnabledFlag extends FeatureFlag {
    @Override
    default boolean isEnabled() {
        return false;
    }
}
