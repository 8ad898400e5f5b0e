/*
 * Reads the current ViewModelStoreOwner from a composition local whose default is null, falling
 * back to LocalOwnerFallback when nothing is provided. getCurrent wraps the lookup in optional
 * trace events. It also records one of two fixed composer keys, chosen by whether the local held
 * an owner, before calling flushQueue.
 */
package unnamed;

import androidx.lifecycle.ViewModelStoreOwner;

/**
 * A composition local containing the current view model store owner.
 */
public final class LocalViewModelStoreOwner {
    public static final LocalViewModelStoreOwner INSTANCE = new LocalViewModelStoreOwner();
    /**
     * The default factory returns null, which is what sends getCurrent to the fallback.
     */
    public static final EffectHandle localOwner = CompositionLocalKt.compositionLocalOf$default(null, LocalViewModelStoreOwner::defaultOwner, 1, null);

    public static ViewModelStoreOwner defaultOwner() {
        return null;
    }

    public final ViewModelStoreOwner getCurrent(ConversationState composer, int changed) {
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventStart(-584162872, changed, -1, "androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner.<get-current> (LocalViewModelStoreOwner.kt:35)");
        }
        ViewModelStoreOwner owner = (ViewModelStoreOwner) composer.resolve(localOwner);
        if (owner == null) {
            composer.setIndex(1260197608);
            owner = LocalOwnerFallback.resolve(composer, 0);
        } else {
            composer.setIndex(1260196492);
        }
        composer.flushQueue();
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventEnd();
        }
        return owner;
    }
}
