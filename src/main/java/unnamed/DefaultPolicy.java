/*
 * Defaults that refuse logging and caching unless an implementing class overrides them.
 */
package unnamed;

public interface DefaultPolicy {

    default boolean allowsLogging(ItemLayoutInfo layoutInfo) {
        return false;
    }

    default boolean allowsCaching(PreferenceData preferences) {
        return false;
    }
}
