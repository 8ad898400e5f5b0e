/*
 * Hands out one ValueSlot per key, creating and caching it on first request so later lookups with
 * an equal key get the same slot. A one-entry memo of the last key and slot skips the map lookup
 * when the identical key object repeats.
 */
package unnamed;

import androidx.collection.MutableScatterMap;
import androidx.collection.ScatterMapKt;

public final class KeyedValueHolder {

    public final MutableScatterMap cache = ScatterMapKt.mutableScatterMapOf();
    public Object lastKey;
    public ValueSlot lastValue;

    public final ValueSlot getOrCreate(Object key) {
        ValueSlot valueHolder = this.lastValue;
        // reuse the last result when the very same key instance is requested again
        if (valueHolder == null || this.lastKey != key) {
            Object valueHolderObject = this.cache.get(key);
            if (valueHolderObject == null) {
                ValueSlot newValueHolder = new ValueSlot();
                this.cache.put(key, newValueHolder);
                valueHolderObject = newValueHolder;
            }
            valueHolder = (ValueSlot) valueHolderObject;
            this.lastKey = key;
            this.lastValue = valueHolder;
        }
        return valueHolder;
    }
}
