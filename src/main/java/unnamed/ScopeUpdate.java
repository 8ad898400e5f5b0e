package unnamed;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.ScopeUpdateScope;

/**
 * What ending a restart group hands back: the block given to updateScope runs the composable again
 * (with the composer and changed flags of the restart) when its scope is invalidated.
 */
public interface ScopeUpdate {

    void updateScope(Function2 block);

    /**
     * The runtime's scope, taking blocks that expect a ConversationState.
     */
    static ScopeUpdate of(ScopeUpdateScope scope) {
        return block -> scope.updateScope((composer, changed) -> {
            block.invoke(ConversationState.of(composer), changed);
            return kotlin.Unit.INSTANCE;
        });
    }
}
