/*
 * Collects key/value state for saving as an Android Bundle. Plain values live in a copied map, and
 * putValue also pushes each new value to any MutableStateFlow or MutableLiveData registered under
 * the same key. The saver entry calls buildBundle on each save. buildBundle first pulls the latest
 * LiveData values and provider results into the map, then packs the map into a Bundle and rejects
 * any value type a SavedStateHandle cannot hold.
 */
package unnamed;

import android.os.Bundle;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import kotlin.collections.MapsKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class BundleBuilder {
    public final Map<String, Object> values;
    public final Map<String, MutableStateFlow> observers;
    public final Map<String, MutableLiveData> liveData;
    public final Map<String, SaveableRegistry.RegistryEntry> providers;
    public final SaveableRegistry.RegistryEntry saver;

    public BundleBuilder(Map<String, ? extends Object> map) {
        // toMutableMap copies the map, so later puts never touch the caller's map.
        this.values = MapsKt.toMutableMap(map);
        this.providers = new LinkedHashMap();
        this.observers = new LinkedHashMap();
        this.liveData = new LinkedHashMap();
        // The saver captures this builder, so each save() rebuilds the bundle from the state at
        // that moment.
        this.saver = () -> buildBundle(this);
    }

    public final SaveableRegistry.RegistryEntry getSaver() {
        return this.saver;
    }

    public final void putValue(String key, Object value) {
        this.values.put(key, value);
        MutableStateFlow observer = this.observers.get(key);
        if (observer != null) {
            observer.setValue(value);
        }
        // MutableLiveData.setValue must run on the main thread, so putValue, and buildBundle
        // through it, share that rule whenever a LiveData is registered for the key.
        MutableLiveData liveFlow = this.liveData.get(key);
        if (liveFlow != null) {
            liveFlow.setValue(value);
        }
    }

    public static Bundle buildBundle(BundleBuilder builder) {
        // LiveData values are read back first, so the map holds their latest value before packing.
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) MapsKt.toMap(builder.liveData)).entrySet()) {
            builder.putValue((String) entry.getKey(), ((MutableLiveData) entry.getValue()).getValue());
        }
        // Providers run after LiveData, so a provider's saved value overwrites a LiveData value
        // under the same key.
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) MapsKt.toMap(builder.providers)).entrySet()) {
            builder.putValue((String) entry.getKey(), ((SaveableRegistry.RegistryEntry) entry.getValue()).save());
        }
        Map map = builder.values;
        // Both branches give an array of map.size() slots, which is zero for an empty map.
        KeyValuePair[] vararg = map.isEmpty() ? new KeyValuePair[0] : new KeyValuePair[map.size()];
        int i = 0;
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            int index = i;
            vararg[index] = new KeyValuePair((String) entry.getKey(), entry.getValue());
            i++;
        }
        Bundle bundle = bundleOf(Arrays.copyOf(vararg, vararg.length));
        // Throws IllegalArgumentException before anything is returned if any value has an
        // unsupported type.
        validate(bundle);
        return bundle;
    }

    // Bit 1 of mask selects an empty initial map instead of the given one.
    public BundleBuilder(Map<String, ? extends Object> map, int mask, DefaultsMarker marker) {
        this((mask & 1) != 0 ? MapsKt.emptyMap() : map);
    }

    /** A bundle holding each pair's value under its key. */
    public static Bundle bundleOf(KeyValuePair... pairs) {
        kotlin.Pair[] kotlinPairs = new kotlin.Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            kotlinPairs[i] = new kotlin.Pair(pairs[i].getFirst(), pairs[i].getSecond());
        }
        return androidx.core.os.BundleKt.bundleOf(kotlinPairs);
    }

    /** Fails on a value a saved state may not hold. */
    public static void validate(Bundle bundle) {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (!SavedStateHandle.Companion.validateValue(value)) {
                throw new IllegalArgumentException("Can't put value with type " + value.getClass() + " into saved state");
            }
        }
    }
}
