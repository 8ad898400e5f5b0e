/*
 * Immutable holder of four values given at construction: a zero-argument function stored as
 * contextFactory, a BuilderBase stored as clock, a LaunchOptions stored as logger and a
 * two-argument function stored as config. Each value is exposed through its own getter.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScopeParams {
    public final Function0 contextFactory;
    public final BuilderBase clock;
    public final LaunchOptions logger;
    public final Function2 config;

    public ScopeParams(Function0 ctx, BuilderBase clock, LaunchOptions log, Function2 configuration) {
        this.contextFactory = ctx;
        this.clock = clock;
        this.logger = log;
        this.config = configuration;
    }

    public final Function0 getContextFactory() {
        return this.contextFactory;
    }

    public final BuilderBase getClock() {
        return this.clock;
    }

    public final LaunchOptions getLogger() {
        return this.logger;
    }

    public final Function2 getConfig() {
        return this.config;
    }
}
