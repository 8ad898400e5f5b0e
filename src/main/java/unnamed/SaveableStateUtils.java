/*
 * Converts saved state between maps of lists and Bundles, and decides which values may be saved.
 * createRegistry builds a prefixed key and restores any Bundle stored under it. It creates a state
 * holder filtered by canBeSaved and registers a provider that writes the holder back to a Bundle.
 * The result it returns carries an action that undoes that registration. rememberRegistryForView
 * derives the key from the root view's parent before calling createRegistry.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.snapshots.SnapshotMutableState;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Size;
import android.util.SizeF;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewParent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class SaveableStateUtils {
    public static final Class[] allowedTypes;

    /**
     * Each entry becomes a parcelable array list under its key, and a value that isn't already an
     * ArrayList is copied into one. Keys are cast to String and values to List, so any other types
     * throw ClassCastException.
     */
    public static final Bundle mapToBundle(final Map registry) {
        final Bundle bundle = new Bundle();
        Iterator iterator = registry.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            List item = (List) entry.getValue();
            ArrayList itemArray;
            if (item instanceof ArrayList) {
                itemArray = (ArrayList) item;
            } else {
                itemArray = new ArrayList((Collection) item);
            }

            bundle.putParcelableArrayList(key, itemArray);
        }

        return bundle;
    }

    /**
     * Reads every key back as a parcelable array list into an insertion-ordered map; a key holding
     * some other type yields a null value.
     */
    public static final Map bundleToMap(Bundle bundle) {
        LinkedHashMap map = new LinkedHashMap<>();
        for (String key : bundle.keySet()) {
            ArrayList value = bundle.getParcelableArrayList(key);
            map.put(key, value);
        }
        return map;
    }

    public static final boolean canBeSaved(Object value) {
        return isSaveableValue(value);
    }

    /**
     * A snapshot state is saveable only with one of the three standard policies and a value that
     * is null or itself saveable, checked recursively. A Kotlin function that is also Serializable
     * is rejected, even though Serializable is an allowed type.
     */
    public static final boolean isSaveableValue(Object candidate) {
        if (candidate instanceof SnapshotMutableState) {
            SnapshotMutableState state = (SnapshotMutableState) candidate;
            if (state.getPolicy() != StatePolicies.structuralEquality()
                    && state.getPolicy() != StatePolicies.referentialEquality()
                    && state.getPolicy() != StatePolicies.neverEqual()) {
                return false;
            } else {
                Object value = state.getValue();
                return (value == null) || isSaveableValue(value);
            }
        } else if (candidate instanceof kotlin.Function && candidate instanceof Serializable) {
            return false;
        } else {
            // Linear scan that returns true on the first allowed type candidate is an instance of. Null
            // matches no type, so null returns false here.
            Class[] array = allowedTypes;
            int n = 0;
            int length = array.length;

            boolean result;
            Class type;
            do {
                result = false;
                if (n >= length) {
                    return result;
                }
                type = array[n];
                ++n;
            } while(!type.isInstance(candidate));

            result = true;
            return result;
        }
    }

    public static Bundle saveStateToBundle(SaveableStateHolder holder) {
        return mapToBundle(holder.saveAll());
    }

    public static final SaveableStateResult createRegistry(String key, ComposeOwner owner) {
        // Example: key "7" becomes "SaveableStateRegistry:7", and the same string is used to
        // consume, register and unregister.
        String finalKey = "SaveableStateRegistry:" + key;
        SaveableRegistry registry = owner.getRegistry();
        Bundle bundle = registry.consumeState(finalKey);
        Map restored;
        // With no stored Bundle, restored stays null and the holder is created without earlier
        // values.
        if (bundle != null) {
            restored = SaveableStateUtils.bundleToMap(bundle);
        } else {
            restored = null;
        }
        SaveableStateHolder compositionRegistry = SaveableStateHolders.create(restored, CanBeSavedPredicate.instance);
        SaveableRegistry.RegistryEntry registryEntry = registry.getEntry(finalKey);
        boolean registered = false;
        // A provider is registered only when no entry exists under the key. If register throws
        // IllegalArgumentException, the holder still works but is not saved through this registry.
        if (registryEntry == null) {
            try {
                registry.register(finalKey, () -> saveStateToBundle(compositionRegistry));
                registered = true;
            } catch (IllegalArgumentException ignored) {
                // registration refused; nothing to unregister later
            }
        }

        // The unregister action removes the key only if this call registered it, so an entry
        // created elsewhere is left in place.
        final boolean unregister = registered;
        final class Unregister extends Lambda implements Function0 {
            public Unregister() {
                super(0);
            }

            public final void run() {
                if (unregister) {
                    registry.unregister(finalKey);
                }
            }

            @Override
            public Object invoke() {
                this.run();
                return Unit.INSTANCE;
            }
        }
        return new SaveableStateResult(compositionRegistry, new Unregister());
    }

    public static final SaveableStateResult rememberRegistryForView(View root, ComposeOwner owner) {
        // The parent is cast to View. Its compose_view_saveable_id_tag is used as the key when it
        // is a String; otherwise the key is the parent's view id as a decimal string.
        ViewParent viewParent = root.getParent();
        View parent = (View) viewParent;
        Object savedStateTag = parent.getTag(androidx.compose.ui.R.id.compose_view_saveable_id_tag);
        String savedStateRegistryId = null;
        if (savedStateTag instanceof String) {
            savedStateRegistryId = (String) savedStateTag;
        }
        String key;
        if (savedStateRegistryId != null) {
            key = savedStateRegistryId;
        } else {
            key = String.valueOf(parent.getId());
        }
        return createRegistry(key, owner);
    }

    static {
        // isSaveableValue checks these types in this order and accepts a value that is an instance
        // of any of them.
        Class[] types = new Class[] {Serializable.class, Parcelable.class, String.class, SparseArray.class, Binder.class, Size.class, SizeF.class};
        allowedTypes = types;
    }
}
