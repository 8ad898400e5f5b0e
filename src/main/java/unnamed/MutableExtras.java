package unnamed;

import androidx.lifecycle.viewmodel.CreationExtras;


/**
 * Creation extras that can be filled before the view model is created. The three-argument constructor
 * is the one with default arguments: bit 1 of mask set means "start empty". The values sit in the
 * base class's map, which the view model provider copies when it adds its own key.
 */
public class MutableExtras extends Extras {

    public MutableExtras() {
        this(null, 1, null);
    }

    public MutableExtras(CreationExtras initialExtras, int mask, Object marker) {
        if ((mask & 1) == 0 && initialExtras != null) {
            getMap$lifecycle_viewmodel_release().putAll(initialExtras.getMap$lifecycle_viewmodel_release());
        }
    }

    public final <T> void set(CreationExtras.Key<T> key, T value) {
        getMap$lifecycle_viewmodel_release().put(key, value);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T get(CreationExtras.Key<T> key) {
        return (T) getMap$lifecycle_viewmodel_release().get(key);
    }
}
