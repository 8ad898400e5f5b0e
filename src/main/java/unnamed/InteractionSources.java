package unnamed;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * Makes interaction sources; interactions are kept for collectors in a small buffer (the oldest
 * dropped first).
 */
public final class InteractionSources {
    private InteractionSources() {
    }

    public static SharedFlow create() {
        MutableSharedFlow interactions = SharedFlowKt.MutableSharedFlow(0, 16, BufferOverflow.DROP_OLDEST);
        return new SharedFlow() {
            @Override
            public Flow getInteractions() {
                return interactions;
            }

            @Override
            public boolean tryEmit(Object interaction) {
                return interactions.tryEmit(interaction);
            }
        };
    }
}
