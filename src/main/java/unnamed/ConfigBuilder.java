/*
 * Keeps a state element's configuration and its enabled and active flags in mutable fields, so an
 * existing node can take new values through the setters instead of being rebuilt. The getters
 * return whatever was set last.
 */
package unnamed;

/**
 * Node of a state element: the configuration and whether it is enabled and active.
 */
public final class ConfigBuilder extends BuilderBase.Applier {
    private ConfigKey config;
    private boolean enabled;
    private boolean active;

    /**
     * No value is checked here; a null config is stored as given.
     */
    public ConfigBuilder(ConfigKey config, boolean enabled, boolean active) {
        this.config = config;
        this.enabled = enabled;
        this.active = active;
    }

    public final void setConfig(ConfigKey config) {
        this.config = config;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final ConfigKey getConfig() {
        return this.config;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isActive() {
        return this.active;
    }
}
