/*
 * Immutable holder of a ConfigKey and two flags that feeds a ConfigBuilder. create builds a new
 * builder from the fields, while update casts the given applier to ConfigBuilder and overwrites
 * its three values through writeTo. Equality and hashing cover all three fields.
 */
package unnamed;

public final class StateWrapper extends Adapter2 {
	public final ConfigKey config;
	public final boolean enabled;
	public final boolean active;

	public StateWrapper(ConfigKey config, boolean enabled, boolean active) {
		super();
		this.config = config;
		this.enabled = enabled;
		this.active = active;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof StateWrapper)) {
			return false;
		} else {
			StateWrapper wrapper = (StateWrapper) other;
			return Objects2.areEqual(this.config, wrapper.config) && this.enabled == wrapper.enabled && this.active == wrapper.active;
		}
	}

	@Override
	public int hashCode() {
		// Mixes config and both flags with the usual multiplier of 31. config.hashCode is called
		// directly, so a null config throws here.
		return (this.config.hashCode() * 31 + Boolean.hashCode(this.enabled)) * 31 + Boolean.hashCode(this.active);
	}

	@Override
	public void update(BuilderBase.Applier node) {
		this.writeTo((ConfigBuilder) node);
	}

	@Override
	public ConfigBuilder create() {
		return new ConfigBuilder(this.config, this.enabled, this.active);
	}

	public void writeTo(ConfigBuilder newBuilder) {
		newBuilder.setConfig(this.config);
		newBuilder.setEnabled(this.enabled);
		newBuilder.setActive(this.active);
	}
}
