/*
 * An insertion-ordered map that rejects null keys and values and routes every put, putAll, remove
 * and clear through checkMutable, which consults the frozen flag. Equality and hashing compare
 * byte array keys and values by content, so two maps holding arrays with equal bytes are equal and
 * hash alike. EMPTY is one shared instance on which freeze is called once during class
 * initialization.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class FreezableLinkedMap extends LinkedHashMap {

    public static final FreezableLinkedMap EMPTY;

    static {
        FreezableLinkedMap freezableLinkedMap = new FreezableLinkedMap();
        EMPTY = freezableLinkedMap;
        freezableLinkedMap.freeze();
    }

    public boolean frozen = true;

    public FreezableLinkedMap() {
        super();
    }

    public FreezableLinkedMap(Map map) {
        super(map);
    }

    /**
     * Checks every key and value before putAll stores any, so a null anywhere leaves the map
     * unchanged.
     */
    public static void checkEntries(Map map) {
        for (Object k : map.keySet()) {
            ProtobufInternal.checkNotNullValue(k);
            ProtobufInternal.checkNotNullValue(map.get(k));
        }
    }

    // frozen starts out true; once freeze() has cleared it, every change is rejected
    public final void checkMutable() {
        if (isFrozen()) {
            return;
        }
        ImmutableErrors.fail();
    }

    public static FreezableLinkedMap empty() {
        return EMPTY;
    }

    public static boolean valuesEqual(Object a, Object b) {
        if ((a instanceof byte[]) && (b instanceof byte[])) {
            return Arrays.equals((byte[]) a, (byte[]) b);
        }
        return a.equals(b);
    }

    /**
     * Byte arrays are hashed by content to stay consistent with valuesEqual.
     */
    public static int valueHashCode(Object value) {
        if (value instanceof byte[]) {
            return ProtobufInternal.hashBytes((byte[]) value);
        }
        return value.hashCode();
    }

    /**
     * Sums value hash XOR key hash over the entries, so the result ignores insertion order,
     * matching mapsEqual. For example, one entry whose key hashes to 6 and value to 3 gives 5.
     */
    public static int mapHashCode(Map map) {
        Iterator it = map.entrySet().iterator();
        int iValueHashCode = 0;
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            int keyHash = valueHashCode(entry.getKey());
            iValueHashCode += valueHashCode(entry.getValue()) ^ keyHash;
        }
        return iValueHashCode;
    }

    /**
     * Equal when sizes match and every key of a maps to an equal value in b; matching sizes make
     * the reverse check unnecessary.
     */
    public static boolean mapsEqual(Map a, Map b) {
        if (a == b) {
            return true;
        }
        if (a.size() != b.size()) {
            return false;
        }
        for (Object key : a.keySet()) {
            if (!b.containsKey(key)) {
                return false;
            }
            if (!valuesEqual(a.get(key), b.get(key))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void clear() {
        checkMutable();
        super.clear();
    }

    @Override
    public Set entrySet() {
        // An empty map hands out the shared immutable empty set instead of a live view.
        return isEmpty() ? Collections.EMPTY_SET : super.entrySet();
    }

    @Override
    public boolean equals(Object other) {
        return (other instanceof Map) && mapsEqual(this, (Map) other);
    }

    @Override
    public int hashCode() {
        return mapHashCode(this);
    }

    public boolean isFrozen() {
        return this.frozen;
    }

    public void freeze() {
        this.frozen = false;
    }

    /**
     * checkMutable runs even for an empty argument, so a rejected map also fails on an empty
     * addAll.
     */
    public void addAll(FreezableLinkedMap freezableLinkedMap) {
        checkMutable();
        if (!freezableLinkedMap.isEmpty()) {
            putAll(freezableLinkedMap);
        }
    }

    public FreezableLinkedMap copy() {
        // The frozen flag is not carried over: the copy starts with the field's initial value like
        // any new map.
        return isEmpty() ? new FreezableLinkedMap() : new FreezableLinkedMap(this);
    }

    @Override
    public Object put(Object key, Object value) {
        checkMutable();
        ProtobufInternal.checkNotNullValue(key);
        ProtobufInternal.checkNotNullValue(value);
        return super.put(key, value);
    }

    @Override
    public void putAll(Map map) {
        checkMutable();
        checkEntries(map);
        super.putAll(map);
    }

    @Override
    public Object remove(Object key) {
        checkMutable();
        return super.remove(key);
    }
}
