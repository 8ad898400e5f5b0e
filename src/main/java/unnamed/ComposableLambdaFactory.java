/*
 * Gives the compiled screens several names for two calls. create makes a composable lambda outside
 * composition through ComposableLambdaKt.composableLambdaInstance, and remember keeps one under
 * key in the composer's current group through rememberComposableLambda. Every other method passes
 * its arguments unchanged to one of these two, so a change to either reaches all of its aliases.
 */
package unnamed;

/**
 * The names the compiled screens use for the two kinds of composable lambda: those made outside
 * composition (no composer given) and those remembered in the current group.
 */
public abstract class ComposableLambdaFactory {

    /**
     * Each call wraps a fresh runtime lambda, because no composer is given to remember it in.
     */
    public static ComposableContent create(int key, boolean tracked, Object block) {
        return ComposableLambdaKt.composableLambdaInstance(key, tracked, block);
    }

    public static ComposableContent createLambda(int key, boolean tracked, Object block) {
        return create(key, tracked, block);
    }

    public static ComposableContent composableLambda(int key, boolean tracked, Object block) {
        return create(key, tracked, block);
    }

    public static ComposableContent composableLambdaNoComposer(int key, boolean tracked, Object block) {
        return create(key, tracked, block);
    }

    public static ComposableContent remember(int key, boolean tracked, Object block, ConversationState composer, int changed) {
        return ComposableLambdaKt.rememberComposableLambda(key, tracked, block, composer, changed);
    }

    public static ComposableContent rememberComposableLambda(int key, boolean tracked, Object block, ConversationState composer, int changed) {
        return remember(key, tracked, block, composer, changed);
    }

    public static ComposableContent rememberLambda(int key, boolean tracked, Object block, ConversationState composer, int changed) {
        return remember(key, tracked, block, composer, changed);
    }

    /**
     * It has the same name as the three-argument overload, but passing a composer picks the
     * remembered form rather than create.
     */
    public static ComposableContent composableLambda(int key, boolean tracked, Object block, ConversationState composer, int changed) {
        return remember(key, tracked, block, composer, changed);
    }

    public static ComposableContent composableLambdaTracked(int key, boolean tracked, Object block, ConversationState composer, int changed) {
        return remember(key, tracked, block, composer, changed);
    }
}
