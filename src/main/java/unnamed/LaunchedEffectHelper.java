package unnamed;

/**
 * Effects of a composition.
 */
public final class LaunchedEffectHelper {
    private LaunchedEffectHelper() {
    }

    /** Runs effect after the current composition has been applied. */
    public static void runEffect(CoroutineBlock effect, ConversationState composer, int changed) {
        composer.addCallback(effect);
    }
}
