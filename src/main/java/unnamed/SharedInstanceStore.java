/*
 * Keeps one lazily created registry that hands out SharedInstance objects by SettingsSpec.
 */
package unnamed;

public abstract class SharedInstanceStore {
    public static ProviderRegistry2 registry;

    public static synchronized SharedInstance getCommonInstance(String name) {
        // Always builds the spec from ofDefault("common"); the name argument is not read.
        return getOrCreate(SettingsSpec.ofDefault("common").build());
    }

    public static synchronized SharedInstance getOrCreate(SettingsSpec settingsSpec) {
        // Creation and lookup share the class lock, so only one registry is created.
        if (registry == null) {
            registry = new ProviderRegistry2(null);
        }
        return (SharedInstance) registry.get(settingsSpec);
    }
}
