package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

/**
 * A composable lambda of the runtime (restartable, skippable when its block is unchanged), handed
 * out as the function types the compiled composables pass around: content (composer, changed),
 * scoped content (scope, composer, changed) and (scope, item, composer, changed), as RsvpComposables
 * keeps them (ChipAction, EmitFunctionType).
 */
public final class ComposableContent implements TwoArgFunction, LayoutScope, Function4, ChipAction, EmitFunctionType {
    public final ComposableLambda lambda;

    public ComposableContent(ComposableLambda lambda) {
        this.lambda = lambda;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return ((Function2) lambda).invoke(composer, changed);
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        return ((Function3) lambda).invoke(scope, composer, changed);
    }

    @Override
    public Object invoke(Object scope, Object item, Object composer, Object changed) {
        return ((Function4) lambda).invoke(scope, item, composer, changed);
    }

    /**
     * The block as the runtime calls it: the composer (the argument before the changed flags)
     * reaches the block as a ConversationState.
     */
    static Object adapt(Object block) {
        if (block instanceof Adapter) {
            return block;
        }
        return new Adapter(block);
    }

    static final class Adapter implements Function2, Function3, Function4 {
        final Object block;

        Adapter(Object block) {
            this.block = block;
        }

        @Override
        public Object invoke(Object composer, Object changed) {
            return ((Function2) block).invoke(ConversationState.of(composer), changed);
        }

        @Override
        public Object invoke(Object scope, Object composer, Object changed) {
            return ((Function3) block).invoke(scope, ConversationState.of(composer), changed);
        }

        @Override
        public Object invoke(Object scope, Object item, Object composer, Object changed) {
            return ((Function4) block).invoke(scope, item, ConversationState.of(composer), changed);
        }
    }
}
