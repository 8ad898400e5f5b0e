package unnamed;

import androidx.lifecycle.viewmodel.CreationExtras;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Creation extras that can be filled before the view model is created. The three-argument constructor
 * is the one with default arguments: bit 1 of mask set means "start empty".
 */
public class MutableExtras extends Extras {
    private final Map<CreationExtras.Key<?>, Object> values = new LinkedHashMap<>();

    public MutableExtras() {
        this(null, 1, null);
    }

    public MutableExtras(CreationExtras initialExtras, int mask, Object marker) {
        if ((mask & 1) == 0 && initialExtras instanceof MutableExtras) {
            values.putAll(((MutableExtras) initialExtras).values);
        }
    }

    public final <T> void set(CreationExtras.Key<T> key, T value) {
        values.put(key, value);
        // The view model provider hands the factory a copy of the library's own map of the extras.
        getMap$lifecycle_viewmodel_release().put(key, value);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T get(CreationExtras.Key<T> key) {
        return (T) values.get(key);
    }
}
