/*
 * Abstract description of a service carrying a policy, name, version, status and description.
 * Instances are assembled through the ServiceConfigImpl.Builder that builder() returns, and
 * Status2 marks the configuration as OK or BAD_CONFIG.
 */
package unnamed;

public abstract class ServiceConfig {
    public abstract ServicePolicy getPolicy();

    public abstract String getName();

    public abstract String getVersion();

    public abstract Status2 getStatus();

    public abstract String getDescription();

    public static ServiceConfigBuilder builder() {
        return new ServiceConfigImpl.Builder();
    }

    public enum Status2 {
        OK,
        BAD_CONFIG
    }

    public abstract static class ServiceConfigBuilder {
        public abstract ServiceConfig build();

        public abstract ServiceConfigBuilder setPolicy(ServicePolicy policy);

        public abstract ServiceConfigBuilder setName(String name);

        public abstract ServiceConfigBuilder setVersion(String version);

        public abstract ServiceConfigBuilder setStatus(Status2 status);

        public abstract ServiceConfigBuilder setDescription(String description);
    }
}
