package unnamed;

/**
 * Builds a SessionState from ten providers. Every create() call reads each provider again, so
 * nothing is kept between calls.
 */
public final class SessionStateFactory implements StateFactory {

    public final ValueProvider3 headerProvider;

    public final ValueProvider3 startTimeProvider;

    public final ValueProvider3 bodyProvider;

    public final ValueProvider3 footerProvider;

    public final ValueProvider3 configProvider;

    public final ValueProvider3 resultProvider;

    public final ValueProvider3 stateProvider;

    public final ValueProvider3 extrasProvider;

    public final ValueProvider3 endTimeProvider;

    public final ValueProvider3 metadataProvider;

    public SessionStateFactory(
            ValueProvider3 headerProvider,
            ValueProvider3 startTimeProvider,
            ValueProvider3 bodyProvider,
            ValueProvider3 footerProvider,
            ValueProvider3 configProvider,
            ValueProvider3 resultProvider,
            ValueProvider3 stateProvider,
            ValueProvider3 extrasProvider,
            ValueProvider3 endTimeProvider,
            ValueProvider3 metadataProvider) {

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
        Object header = this.headerProvider.get();
        // The start and end times are not read with get(). TimestampSource reads these providers,
        // and each result is wrapped as a ChunkSource.
        ChunkSource startTime = ChunkSource.of(TimestampSource.get(this.startTimeProvider));
        Object body = this.bodyProvider.get();
        Object footer = this.footerProvider.get();
        // Config is cast as soon as it is read, so a provider of the wrong type fails here, before
        // the later providers run. The other casts fail only when the state is constructed.
        Config config = (Config) this.configProvider.get();
        Object result = this.resultProvider.get();
        Object state = this.stateProvider.get();
        Object extras = this.extrasProvider.get();
        ChunkSource endTime = ChunkSource.of(TimestampSource.get(this.endTimeProvider));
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
