/*
 * Holds one service's configuration as a fixed value: its token policy, name, version, status and
 * description. The nested Builder gathers these parts one setter at a time, and build copies
 * whatever it holds at that moment into a new ServiceConfigImpl whose fields can no longer change.
 */
package unnamed;

/** Value implementation of {@link ServiceConfig}. */
public final class ServiceConfigImpl extends ServiceConfig {
    public final ServicePolicy policy;
    public final String name;
    public final String version;
    public final Status2 status;
    public final String description;

    public ServiceConfigImpl(ServicePolicy policy, String name, String version, Status2 status, String description) {
        this.policy = policy;
        this.name = name;
        this.version = version;
        this.status = status;
        this.description = description;
    }

    @Override
    public ServicePolicy getPolicy() {
        return policy;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public Status2 getStatus() {
        return status;
    }

    @Override
    public String getDescription() {
        return description;
    }

    /**
     * The builder's fields start out null, and build checks none of them, so any part that was
     * never set comes out as null in the built config.
     */
    public static final class Builder extends ServiceConfigBuilder {
        public ServicePolicy policy;
        public String name;
        public String version;
        public Status2 status;
        public String description;

        @Override
        public ServiceConfig build() {
            // Each call makes a new config from the builder's current fields, and those fields are
            // final in the config, so setting values on the builder afterwards leaves configs
            // already built unchanged.
            return new ServiceConfigImpl(policy, name, version, status, description);
        }

        @Override
        public ServiceConfigBuilder setPolicy(ServicePolicy policy) {
            // Each setter returns the builder itself, so calls chain, as in new
            // Builder().setName(name).setVersion(version).build().
            this.policy = policy;
            return this;
        }

        @Override
        public ServiceConfigBuilder setName(String name) {
            this.name = name;
            return this;
        }

        @Override
        public ServiceConfigBuilder setVersion(String version) {
            this.version = version;
            return this;
        }

        @Override
        public ServiceConfigBuilder setStatus(Status2 status) {
            this.status = status;
            return this;
        }

        @Override
        public ServiceConfigBuilder setDescription(String description) {
            this.description = description;
            return this;
        }
    }
}
