/*
 * Builds a new SessionState from ten injected providers on each call to create. Eight providers
 * are read with get() in constructor order and cast to the types SessionState expects, so a
 * provider that yields another type causes a ClassCastException there. The start-time and end-time
 * providers are passed on wrapped instead, so create itself never calls get() on them.
 */
package unnamed;

import javax.inject.Provider;

public final class SessionStateFactory implements StateFactory {

    public final Provider headerProvider;

    /**
     * Only ever passed to ScopedProvider.of in create, the same as endTimeProvider.
     */
    public final Provider startTimeProvider;

    public final Provider bodyProvider;

    public final Provider footerProvider;

    public final Provider configProvider;

    public final Provider resultProvider;

    public final Provider stateProvider;

    public final Provider extrasProvider;

    public final Provider endTimeProvider;

    public final Provider metadataProvider;

    public SessionStateFactory(
            Provider headerProvider,
            Provider startTimeProvider,
            Provider bodyProvider,
            Provider footerProvider,
            Provider configProvider,
            Provider resultProvider,
            Provider stateProvider,
            Provider extrasProvider,
            Provider endTimeProvider,
            Provider metadataProvider) {

        this.headerProvider = headerProvider;
        this.startTimeProvider = startTimeProvider;
        this.bodyProvider = bodyProvider;
        this.footerProvider = footerProvider;
        this.configProvider = configProvider;
        this.resultProvider = resultProvider;
        this.stateProvider = stateProvider;
        this.extrasProvider = extrasProvider;
        this.endTimeProvider = endTimeProvider;
        this.metadataProvider = metadataProvider;
    }

    @Override
    public final Object create() {
        // Each call to create calls get() again on these providers, so whether two SessionStates
        // share a header, a body and so on depends on how those providers are scoped.
        Object header = this.headerProvider.get();
        // The start and end times are not read with get(). ScopedProvider memoizes these providers,
        // and each result is wrapped as a ChunkSource.
        ChunkSource startTime = ChunkSource.of(ScopedProvider.of(this.startTimeProvider));
        Object body = this.bodyProvider.get();
        Object footer = this.footerProvider.get();
        // Config is the one value cast as it is read; the others are cast at the constructor call.
        Config config = (Config) this.configProvider.get();
        Object result = this.resultProvider.get();
        Object state = this.stateProvider.get();
        Object extras = this.extrasProvider.get();
        ChunkSource endTime = ChunkSource.of(ScopedProvider.of(this.endTimeProvider));
        Object metadata = this.metadataProvider.get();

        return new SessionState(
                (Header) header,
                startTime,
                (Body) body,
                (Footer) footer,
                config,
                (Result2) result,
                (PackStatusListener) state,
                (Extras) extras,
                endTime,
                (Metadata) metadata
        );
    }
}
