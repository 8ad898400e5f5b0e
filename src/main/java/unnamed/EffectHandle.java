package unnamed;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ProvidedValue;

/**
 * A composition local: a value that composables read from the composition, with a default made
 * by the factory until a provider above gives another. It is the runtime's composition local.
 */
public class EffectHandle implements ContextKey {
    public final ProvidableCompositionLocal local;

    /**
     * A local whose readers are not tracked: providing a new value recomposes all the content
     * below the provider.
     */
    public EffectHandle(CoroutineBlock defaultFactory) {
        this(CompositionLocalKt.staticCompositionLocalOf(defaultFactory));
    }

    public EffectHandle(ProvidableCompositionLocal local) {
        this.local = local;
    }

    public final ProvidableCompositionLocal getLocal() {
        return this.local;
    }

    /**
     * Pairs this local with the value that content below the provider reads.
     */
    public final ProvidedValue provides(Object value) {
        return this.local.provides(value);
    }

    /**
     * The value read from the composition, as this local hands it out (by default unchanged).
     */
    public Object read(Object value) {
        return value;
    }

    public final ProvidedValue providesDefault(Object value) {
        return this.local.providesDefault(value);
    }
}
