/*
 * Abstract settings description with a factory that returns a DefaultSettings preset named
 * "common", enabled, with limit 1.
 */
package unnamed;

public abstract class SettingsSpec {

    /**
     * Each call builds a new instance, so changing one result does not affect another.
     */
    public static ConfigBuilder2 ofDefault(String category){
        DefaultSettings settings = new DefaultSettings();
        settings.setName("common");
        settings.setEnabled(true);
        settings.setLimit(1);
        return settings;
    }

    public abstract String getName();
    public abstract boolean isEnabled();
    public abstract int getVersion();
}
