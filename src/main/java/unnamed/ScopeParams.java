package unnamed;

public final class ScopeParams {
    public final CoroutineBlock contextFactory;
    public final BuilderBase clock;
    public final LaunchOptions logger;
    public final SuspendFunction2 config;

    /**
     * No argument is checked; each value, null included, is stored and returned as passed.
     */
    public ScopeParams(CoroutineBlock ctx, BuilderBase clock, LaunchOptions log, SuspendFunction2 configuration) {
        this.contextFactory = ctx;
        this.clock = clock;
        this.logger = log;
        this.config = configuration;
    }

    public final CoroutineBlock getContextFactory() {
        return this.contextFactory;
    }

    public final BuilderBase getClock() {
        return this.clock;
    }

    public final LaunchOptions getLogger() {
        return this.logger;
    }

    public final SuspendFunction2 getConfig() {
        return this.config;
    }
}
