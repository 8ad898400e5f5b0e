package unnamed;

import android.content.Context;

/**
 * Provides the context service built from its four dependencies.
 */
public final class ContextServiceFactory implements Provider2 {
    /**
     * Each get() asks all four providers again and calls ServiceModule.provideService with their
     * values.
     */
    public final DependencyProvider contextProvider;
    public final DependencyProvider configProvider;
    public final DependencyProvider optionsProvider;
    public final DependencyProvider dependencyProvider;

    public ContextServiceFactory(DependencyProvider contextProvider, DependencyProvider configProvider, DependencyProvider optionsProvider, DependencyProvider dependencyProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.optionsProvider = optionsProvider;
        this.dependencyProvider = dependencyProvider;
    }

    public static ContextServiceFactory create(DependencyProvider contextProvider, DependencyProvider configProvider, DependencyProvider optionsProvider, DependencyProvider dependencyProvider) {
        return new ContextServiceFactory(contextProvider, configProvider, optionsProvider, dependencyProvider);
    }

    public static ContextService provideService(Context context, CloudSession cloudSession, ServiceOptions serviceOptions, TouchTarget deviceClass) {
        // A null from ServiceModule fails here with the given message instead of reaching the
        // caller.
        return (ContextService) Preconditions8.checkNotNullFromProvides(ServiceModule.provideService(context, cloudSession, serviceOptions, deviceClass), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ContextService get() {
        // Providers map by position to Context, CloudSession, ServiceOptions and TouchTarget.
        // Swapping them fails with ClassCastException.
        return provideService((Context) contextProvider.get(), (CloudSession) configProvider.get(), (ServiceOptions) optionsProvider.get(), (TouchTarget) dependencyProvider.get());
    }
}
