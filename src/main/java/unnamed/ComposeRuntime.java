package unnamed;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.CompositionContext;

/**
 * What composables emitting layout nodes ask of the composer: the key hash of the current
 * position, the context for subcompositions, and the failures when the composer cannot hold nodes.
 */
public final class ComposeRuntime {
    private ComposeRuntime() {
    }

    /** The hash of the keys of the groups enclosing the current position. */
    public static long currentCompositeKeyHash(ConversationState composer, int changed) {
        return composer.getCompoundKeyHash();
    }

    public static long compositeKeyHash(ConversationState composer, int changed) {
        return currentCompositeKeyHash(composer, changed);
    }

    public static long currentKeyHash(ConversationState composer, int changed) {
        return currentCompositeKeyHash(composer, changed);
    }

    /** A context, remembered at this position, under which subcompositions see its locals. */
    public static CompositionContext rememberContext(ConversationState composer, int changed) {
        return ComposablesKt.rememberCompositionContext(composer, changed);
    }

    public static void invalidApplier() {
        throw new IllegalStateException("Invalid applier");
    }

    public static void reportInvalidApplier() {
        invalidApplier();
    }

    public static void throwNullNode() {
        throw new IllegalStateException("Node expected");
    }
}
