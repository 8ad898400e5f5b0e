/*
 * Collects the three required logging settings of one SDK through setter calls; build then checks
 * that all were given and puts them into an immutable Spec. Spec compares equal to any
 * SettingsSpec with the same name, flag and version.
 */
package unnamed;

/** Builder of the logging settings of one SDK. */
public final class DefaultSettings extends ConfigBuilder2 {
    /**
     * Boxed types, so that null marks a setting that was never set; build rejects any that is
     * still null.
     */
    public String name;
    public Boolean enabled;
    public Integer limit;

    /**
     * Fails at once on null; the other setters take primitives and cannot receive null.
     */
    public final DefaultSettings setName(String name) {
        if (name == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.name = name;
        return this;
    }

    @Override
    public final ConfigBuilder2 setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    @Override
    public final ConfigBuilder2 setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    @Override
    public final SettingsSpec build() {
        // The message lists every missing setting, not just the first; for example, with only
        // setName called it names both the flag and the limit.
        if (name == null || enabled == null || limit == null) {
            throw new IllegalStateException("Missing required properties:" + (name == null ? " libraryName" : "")
                    + (enabled == null ? " enableFirelog" : "") + (limit == null ? " firelogEventType" : ""));
        }
        // The limit becomes the Spec's version.
        return new Spec(name, enabled, limit);
    }

    public static final class Spec extends SettingsSpec {
        public final String name;
        public final boolean enabled;
        public final int version;

        public Spec(String name, boolean enabled, int version) {
            this.name = name;
            this.enabled = enabled;
            this.version = version;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean isEnabled() {
            return enabled;
        }

        @Override
        public int getVersion() {
            return version;
        }

        @Override
        public boolean equals(Object other) {
            // Any SettingsSpec, not only a Spec, can compare equal; a null argument gives false
            // through instanceof.
            if (!(other instanceof SettingsSpec)) {
                return false;
            }
            SettingsSpec that = (SettingsSpec) other;
            return name.equals(that.getName()) && enabled == that.isEnabled() && version == that.getVersion();
        }

        @Override
        public int hashCode() {
            // Mixes the three fields with the multiplier 1000003, using 1231 or 1237 for true or
            // false, the values Boolean.hashCode uses, so two Specs that are equal by equals get
            // the same hash.
            return ((name.hashCode() ^ 1000003) * 1000003 ^ (enabled ? 1231 : 1237)) * 1000003 ^ version;
        }
    }
}
