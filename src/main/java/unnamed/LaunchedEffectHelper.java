package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Effects of a composition.
 */
public final class LaunchedEffectHelper {
    private LaunchedEffectHelper() {
    }

    /** Runs effect after the current composition has been applied. */
    public static void runEffect(Function0 effect, ConversationState composer, int changed) {
        composer.addCallback(effect);
    }
}
