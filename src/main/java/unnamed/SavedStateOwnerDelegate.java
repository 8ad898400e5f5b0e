/*
 * Wraps a SaveableStateHolder and also serves as a SavedStateRegistryOwner, so a saved-state
 * registry can be backed by the holder's save and restore. Holder calls are forwarded unchanged.
 * On construction, any bundle saved earlier under the registry key is consumed, and the controller
 * is restored from it. A provider under that same key then saves the registry back into a bundle.
 * The controller and the lifecycle registry are both created on first use and cached in fields.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import android.os.Bundle;

import androidx.lifecycle.LifecycleRegistry;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

public final class SavedStateOwnerDelegate implements SaveableStateHolder, SavedStateRegistryOwner {
    public SavedStateRegistryController savedStateController;
    public final SaveableStateHolder stateHolder;
    public LifecycleRegistry lifecycleRegistry;

    public SavedStateOwnerDelegate(SaveableStateHolder stateHolder) {
        this.stateHolder = stateHolder;
        // Consumes the value that performSave produced for an earlier instance. Anything that is
        // not a Bundle is ignored.
        Object bundle = consumeRestored("androidx.savedstate.SavedStateRegistry");
        Bundle bundle2 = null;
        if (bundle instanceof Bundle) {
            bundle2 = (Bundle) bundle;
        }
        // Without a restored bundle no controller is made here. getController creates one later
        // and restores it from null.
        if (bundle2 != null) {
            getOrCreateController(bundle2);
        }
        // The provider runs at save time and yields null while no controller exists, so a registry
        // that was never used stores nothing.
        registerProvider("androidx.savedstate.SavedStateRegistry", () -> performSave(this));
    }

    @Override
    public boolean canBeSaved(Object value) {
        return this.stateHolder.canBeSaved(value);
    }

    @Override
    public SaveableStateHolder.Entry registerProvider(String key, Function0 valueProvider) {
        return this.stateHolder.registerProvider(key, valueProvider);
    }

    @Override
    public Map saveAll() {
        return this.stateHolder.saveAll();
    }

    @Override
    public Object consumeRestored(String key) {
        return this.stateHolder.consumeRestored(key);
    }

    public final SavedStateRegistryController getController() {
        return getOrCreateController(null);
    }

    public final SavedStateRegistryController getOrCreateController(Bundle bundle) {
        SavedStateRegistryController controller = this.savedStateController;
        // Restore runs once, right after creation. Once a controller exists, any bundle passed in
        // is ignored, so the restored bundle only takes effect if the constructor creates the
        // controller before any getController call.
        if (controller == null) {
            controller = SavedStateRegistryController.create(this);
            this.savedStateController = controller;
            controller.performRestore(bundle);
        }
        return controller;
    }

    @Override
    public SavedStateRegistry getSavedStateRegistry() {
        return getController().getSavedStateRegistry();
    }

    @Override
    public LifecycleRegistry getLifecycle() {
        return getOrCreateLifecycleRegistry();
    }

    public final LifecycleRegistry getOrCreateLifecycleRegistry() {
        LifecycleRegistry registry = this.lifecycleRegistry;
        if (registry == null) {
            // createUnsafe builds a registry without enforcing main-thread access.
            registry = LifecycleRegistry.createUnsafe(this);
            this.lifecycleRegistry = registry;
        }
        return registry;
    }

    public static Object performSave(SavedStateOwnerDelegate delegate) {
        SavedStateRegistryController savedStateController = delegate.savedStateController;
        if (savedStateController != null) {
            KeyValuePair[] pairs;
            Map map = MapFactory.empty();
            if (map.isEmpty()) {
                pairs = new KeyValuePair[0];
            } else {
                ArrayList list = new ArrayList(map.size());
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    list.add(new KeyValuePair((String) entry.getKey(), entry.getValue()));
                }
                pairs = (KeyValuePair[]) list.toArray(new KeyValuePair[0]);
            }
            // The bundle starts from the pairs, and the controller then writes the registry state
            // into it.
            Bundle bundle = BundleBuilder.bundleOf(Arrays.copyOf(pairs, pairs.length));
            savedStateController.performSave(bundle);
            // An empty bundle maps to null, so nothing is stored for an empty registry.
            if (!bundle.isEmpty()) {
                return bundle;
            }
        }
        return null;
    }
}
