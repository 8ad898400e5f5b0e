/*
 * Wraps Compose's SaveableStateRegistry, built from the restored map and the canBeSaved test,
 * behind the SaveableStateHolder interface. Each method forwards to the registry, and each
 * registered entry is adapted so that calling its unregister removes the matching registry entry.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.saveable.SaveableStateRegistry;
import androidx.compose.runtime.saveable.SaveableStateRegistryKt;
import java.util.Map;

/**
 * Saveable state holders of the runtime.
 */
public final class SaveableStateHolders {
    private SaveableStateHolders() {
    }

    /** A holder starting with the restored values; canBeSaved says which values it accepts. */
    public static SaveableStateHolder create(Map restored, Function1 canBeSaved) {
        SaveableStateRegistry registry = SaveableStateRegistryKt.SaveableStateRegistry(restored, canBeSaved);
        return new SaveableStateHolder() {
            @Override
            public boolean canBeSaved(Object value) {
                return registry.canBeSaved(value);
            }

            @Override
            public Object consumeRestored(String key) {
                return registry.consumeRestored(key);
            }

            @Override
            public Entry registerProvider(String key, Function0 valueProvider) {
                SaveableStateRegistry.Entry entry = registry.registerProvider(key, valueProvider);
                // Unregistering through the returned entry drops the provider, so later saveAll
                // results no longer hold its key.
                return entry::unregister;
            }

            @Override
            public Map saveAll() {
                return registry.performSave();
            }
        };
    }
}
