package unnamed;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.ProvidedValue;

public final class NullableValueProvider extends EffectHandle {
    public NullableValueProvider(Function0 coroutineBlock) {
        super(coroutineBlock);
    }

    /** The provided value of this local for obj (Compose's ProvidedValue). */
    public ProvidedValue provideValue(Object value) {
        // value == null is passed as the third argument, so a null value is flagged.
        return new ProvidedValue(this.local, value, value == null, null, null, null, false);
    }
}
