package unnamed;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.PersistentCompositionLocalMap;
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
    public EffectHandle(Function0 defaultFactory) {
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

    /** The default value, as the runtime's local makes it. */
    @Override
    public Object getDefaultValue() {
        return (ValueConverter) map -> this.local.getDefaultValueHolder$runtime_release()
                .readValue((PersistentCompositionLocalMap) CompositionLocalMap.Companion.getEmpty());
    }

    /**
     * How a provided value is held: a dynamic one reads its state on each read, any other one is
     * held as given.
     */
    public ValueConverter updatedValue(KeyedElement provided, ValueConverter previous) {
        if (provided.isDynamic && provided.state instanceof MutableState) {
            MutableState state = (MutableState) provided.state;
            return map -> state.getValue();
        }
        Object value = provided.getValue();
        return map -> value;
    }
}
