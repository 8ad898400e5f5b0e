package unnamed;

import kotlin.jvm.functions.Function0;
import java.util.Map;

/**
 * Where saveable composition state is kept: values restored from a previous instance are handed
 * out once; registered providers are asked for their values when the state is saved.
 */
public interface SaveableStateHolder {
    /** True for values the platform can save (in a bundle). */
    boolean canBeSaved(Object value);

    /** The value restored for the key (each only once), or null. */
    Object consumeRestored(String key);

    Entry registerProvider(String key, Function0 valueProvider);

    /** The values of all providers, by key. */
    Map saveAll();

    /** A registered provider. */
    interface Entry {
        void unregister();
    }
}
