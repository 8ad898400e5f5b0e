package unnamed;

/**
 * Composable lambdas: the runtime's own, holding the block the compiled code gives.
 */
public abstract class ComposableLambdaKt {

    /**
     * Remembered under key in the current group; the same lambda is reused across recompositions
     * and only its block is updated.
     */
    public static ComposableContent rememberComposableLambda(int key, boolean tracked, Object block, ConversationState composer, int changed) {
        return new ComposableContent(androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(key, tracked, ComposableContent.adapt(block), composer, changed));
    }

    /**
     * A lambda made outside composition (singletons, setContent).
     */
    public static ComposableContent composableLambdaInstance(int key, boolean tracked, Object block) {
        return new ComposableContent(androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(key, tracked, ComposableContent.adapt(block)));
    }
}
