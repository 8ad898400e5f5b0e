/*
 * Resolves ViewModel creation inputs for a ViewModelStoreOwner. Owners implementing
 * HasDefaultViewModelProviderFactory supply their default creation extras and factory; others get
 * empty extras and the shared NewInstanceFactory. keyFor builds the default lookup key for a model
 * class.
 */
package unnamed;

import androidx.lifecycle.ViewModelStoreOwner;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.ViewModelProvider;

public final class ViewModelHelper {
    public static final ViewModelHelper INSTANCE = new ViewModelHelper();

    public final CreationExtras getViewModelStore(ViewModelStoreOwner storeOwner) {
        if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
            return ((HasDefaultViewModelProviderFactory) storeOwner).getDefaultViewModelCreationExtras();
        }
        return CreationExtras.Empty.INSTANCE;
    }

    public final ViewModelProvider.Factory getDefaultFactory(ViewModelStoreOwner storeOwner) {
        if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
            return ((HasDefaultViewModelProviderFactory) storeOwner).getDefaultViewModelProviderFactory();
        }
        return ViewModelProvider.NewInstanceFactory.Companion.getInstance();
    }

    /**
     * For a class whose canonical name is com.example.MainModel, the key is
     * androidx.lifecycle.ViewModelProvider.DefaultKey:com.example.MainModel. When
     * ClassNames.canonicalName returns null, the error is logged and null is returned, so callers
     * must handle a null key.
     */
    public final String keyFor(KClass modelClass) {
        String name = ClassNames.canonicalName(JvmClassMappingKt.getJavaClass(modelClass));
        if (name != null) {
            return "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(name);
        }
        ErrorLogger.error("Local and anonymous classes can not be ViewModels");
        return null;
    }

    /**
     * Always throws UnsupportedOperationException; no model is ever returned.
     */
    public final CloseableViewModel create() {
        throw new UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.");
    }
}
