package unnamed;

import androidx.compose.runtime.CompositionLocalAccessorScope;

/**
 * Where a computed composition local default runs: it reads the current values of other locals.
 */
public interface ComposerHandle {
    Object consume(EffectHandle local);

    static ComposerHandle of(CompositionLocalAccessorScope scope) {
        return local -> scope.getCurrentValue(local.getLocal());
    }
}
