/*
 * Dagger-style provider that builds a new ContextProduct on every get() from whatever the context
 * and config providers currently return.
 */
package unnamed;

import javax.inject.Provider;
import android.content.Context;

public final class ContextAwareProviderFactory implements Provider {
    public final Provider contextProvider;
    public final Provider configProvider;

    public ContextAwareProviderFactory(Provider context, Provider config) {
        this.contextProvider = context;
        this.configProvider = config;
    }

    public static ContextAwareProviderFactory create(Provider context, Provider config) {
        return new ContextAwareProviderFactory(context, config);
    }

    public static ContextProduct provide(Context context, Object config) {
        return new ContextProduct(context, (ConfigSource) config);
    }

    @Override
    public ContextProduct get() {
        // The config value is cast to ConfigSource inside provide, so a provider of another type
        // fails there with a ClassCastException.
        return provide((Context) this.contextProvider.get(), this.configProvider.get());
    }
}
