/*
 * Dependency-injection provider that builds a WorkScheduler from four other providers. get pulls
 * one value from each provider on every call and passes them to provideService. provideService
 * delegates to ServiceModule.provideService and rejects a null result through Checks.checkNotNull.
 * Nothing is cached in this class, so every get call repeats the whole build.
 */
package unnamed;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import javax.inject.Provider;
import android.content.Context;

/**
 * Provides the context service built from its four dependencies.
 */
public final class ContextServiceFactory implements Provider {
    /**
     * Held unresolved so that every get call reads them afresh rather than once at construction.
     */
    public final Provider contextProvider;
    public final Provider configProvider;
    public final Provider optionsProvider;
    public final Provider dependencyProvider;

    public ContextServiceFactory(Provider contextProvider, Provider configProvider, Provider optionsProvider, Provider dependencyProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.optionsProvider = optionsProvider;
        this.dependencyProvider = dependencyProvider;
    }

    /**
     * Static factory with the same parameter order as the constructor; it adds no checks of its
     * own.
     */
    public static ContextServiceFactory create(Provider contextProvider, Provider configProvider, Provider optionsProvider, Provider dependencyProvider) {
        return new ContextServiceFactory(contextProvider, configProvider, optionsProvider, dependencyProvider);
    }

    public static WorkScheduler provideService(Context context, EventStore cloudSession, SchedulerConfig serviceOptions, Clock deviceClass) {
        // A null from ServiceModule fails here with this message instead of reaching the caller.
        return Checks.checkNotNull(ServiceModule.provideService(context, cloudSession, serviceOptions, deviceClass), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public WorkScheduler get() {
        // Providers map by position to Context, EventStore, SchedulerConfig and Clock.
        // Swapping them fails with ClassCastException.
        return provideService((Context) contextProvider.get(), (EventStore) configProvider.get(), (SchedulerConfig) optionsProvider.get(), (Clock) dependencyProvider.get());
    }
}
