/*
 * Lookups binary-search the sorted list first and fall back to the tree. When the list is full,
 * put pushes the largest list entry into the tree; remove pulls the smallest tree entry back into
 * the list. Together these keep every list key below every tree key, and keep the list full
 * whenever the tree has entries. Shared empty placeholders are swapped for an ArrayList or a
 * TreeMap only on the first write.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Sorted map that keeps its first maxArraySize entries (by key order) in a sorted list and the
 * rest in an overflow tree map. After checkEmpty (which seals it) every change throws
 * UnsupportedOperationException.
 */
public class IterableSource extends AbstractMap {
    /**
     * Capacity of the sorted list; keys that would rank at or beyond it go to the overflow tree.
     */
    public final int maxArraySize;
    /**
     * A shared empty list until the first insert, when ensureEntryArrayMutable replaces it.
     */
    public List<OwnedMapEntry> entryList = Collections.emptyList();
    public Map overflowEntries = Collections.emptyMap();
    /**
     * A live descending view of the same TreeMap, so it never needs separate updates.
     */
    public Map overflowEntriesDescending = Collections.emptyMap();
    public boolean sealed;
    /**
     * Built on the first entrySet call; volatile so other threads see the set once it is assigned.
     */
    public volatile AbstractIterable lazyEntrySet;
    public volatile SourceIterable lazyDescendingEntrySet;

    public IterableSource(int maxArraySize, DefaultConstructorMarker marker) {
        this.maxArraySize = maxArraySize;
    }

    public static List getEntryList(IterableSource source) {
        return source.entryList;
    }

    /** The overflow entries, largest key first. */
    public static Map getEntryMap(IterableSource source) {
        return source.overflowEntriesDescending;
    }

    public static void ensureMutable(IterableSource source) {
        source.checkMutable();
    }

    public final void checkMutable() {
        if (this.sealed) {
            throw new UnsupportedOperationException();
        }
    }

    public final boolean isSealed() {
        return this.sealed;
    }

    /** Seals the map; it cannot be changed afterwards. */
    public void checkEmpty() {
        if (!this.sealed) {
            // An empty overflow becomes the shared empty map; overflowMap checks the flag first,
            // so no tree is created afterwards.
            this.overflowEntries = this.overflowEntries.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(this.overflowEntries);
            // Wrapped separately because the descending view is a separate object.
            this.overflowEntriesDescending = this.overflowEntriesDescending.isEmpty() ? Collections.emptyMap()
                    : Collections.unmodifiableMap(this.overflowEntriesDescending);
            this.sealed = true;
        }
    }

    public final int entryCount() {
        return this.entryList.size();
    }

    /**
     * Indexes the sorted list only; overflow entries are reached through extraEntries.
     */
    public final Map.Entry entryAt(int index) {
        return this.entryList.get(index);
    }

    public final Iterable extraEntries() {
        return this.overflowEntries.isEmpty() ? Collections.emptySet() : this.overflowEntries.entrySet();
    }

    @Override
    public int size() {
        return this.entryList.size() + this.overflowEntries.size();
    }

    @Override
    public boolean containsKey(Object key) {
        // The list is searched first, then the tree; a key that is not Comparable throws
        // ClassCastException.
        return binarySearch((Comparable) key) >= 0 || this.overflowEntries.containsKey(key);
    }

    @Override
    public Object get(Object key) {
        int index = binarySearch((Comparable) key);
        if (index >= 0) {
            return this.entryList.get(index).getValue();
        }
        return this.overflowEntries.get(key);
    }

    @Override
    public Object put(Object key, Object value) {
        checkMutable();
        Comparable comparableKey = (Comparable) key;
        int index = binarySearch(comparableKey);
        if (index >= 0) {
            // An existing list key has its value replaced in place and the old value returned, so
            // the order is unchanged.
            return this.entryList.get(index).setValue(value);
        }
        ensureEntryArrayMutable();
        // Decodes binarySearch's -(point) - 1 form: an index of -3 gives insertion point 2.
        int insertionPoint = -(index + 1);
        // With maxArraySize 4 and a full list 1, 3, 5, 7, put(9) searches to -5, which is point 4,
        // so 9 goes to the tree (or replaces its value there).
        if (insertionPoint >= this.maxArraySize) {
            return overflowMap().put(comparableKey, value);
        }
        // The list is full and the new key belongs inside it, so the largest entry is evicted
        // first. With list 1, 3, 5, 7, put(4) gets point 2, moves 7 to the tree, and leaves the
        // list as 1, 3, 4, 5.
        if (this.entryList.size() == this.maxArraySize) {
            OwnedMapEntry last = this.entryList.remove(this.maxArraySize - 1);
            overflowMap().put(last.getKey(), last.getValue());
        }
        this.entryList.add(insertionPoint, new OwnedMapEntry(this, comparableKey, value));
        // The key was below every tree key and absent from the list, so there was no previous
        // value.
        return null;
    }

    @Override
    public Object remove(Object key) {
        checkMutable();
        int index = binarySearch((Comparable) key);
        if (index >= 0) {
            Object removed = this.entryList.remove(index).getValue();
            // Appends the smallest tree key, which is larger than every list key, so the list
            // stays sorted and full while the tree has entries.
            if (!this.overflowEntries.isEmpty()) {
                java.util.Iterator iterator = overflowMap().entrySet().iterator();
                Map.Entry first = (Map.Entry) iterator.next();
                this.entryList.add(new OwnedMapEntry(this, first));
                iterator.remove();
            }
            return removed;
        }
        // Avoids overflowMap creating a TreeMap just to remove from an empty map.
        if (this.overflowEntries.isEmpty()) {
            return null;
        }
        return overflowMap().remove(key);
    }

    @Override
    public void clear() {
        checkMutable();
        if (!this.entryList.isEmpty()) {
            this.entryList.clear();
        }
        if (!this.overflowEntries.isEmpty()) {
            this.overflowEntries.clear();
        }
    }

    /** Entries in ascending key order: the list first, then the overflow map. */
    @Override
    public Set entrySet() {
        if (this.lazyEntrySet == null) {
            this.lazyEntrySet = new AbstractIterable(this, null) {
                @Override
                public java.util.Iterator iterator() {
                    // Copies both parts into a new list for each iterator, so iteration shows the
                    // map as it was at that moment, and the iterator's remove is unsupported.
                    java.util.List<Map.Entry> entries = new ArrayList<>(IterableSource.this.entryList);
                    entries.addAll(IterableSource.this.overflowEntries.entrySet());
                    return Collections.unmodifiableList(entries).iterator();
                }
            };
        }
        return this.lazyEntrySet;
    }

    /** Entries in descending key order. */
    public Set descendingEntrySet() {
        if (this.lazyDescendingEntrySet == null) {
            this.lazyDescendingEntrySet = new SourceIterable(this);
        }
        return this.lazyDescendingEntrySet;
    }

    /** Index of key in the list, or -(insertion point) - 1. */
    public final int binarySearch(Comparable key) {
        int left = 0;
        int right = this.entryList.size() - 1;
        if (right >= 0) {
            // The last key is checked first, so a key above it returns after one comparison. With
            // list 2, 4, 6 and key 8, right is 2, cmp > 0, and the result is -4 (insertion point
            // 3).
            int cmp = key.compareTo(this.entryList.get(right).getKey());
            if (cmp > 0) {
                return -(right + 2);
            } else if (cmp == 0) {
                return right;
            }
        }
        // For an empty list, right is -1, the loop is skipped, and the result is -1 (insertion
        // point 0).
        while (left <= right) {
            int mid = (left + right) / 2;
            int cmp = key.compareTo(this.entryList.get(mid).getKey());
            if (cmp < 0) {
                right = mid - 1;
            } else if (cmp > 0) {
                left = mid + 1;
            } else {
                return mid;
            }
        }
        return -(left + 1);
    }

    public final SortedMap overflowMap() {
        checkMutable();
        // The instanceof check keeps an empty TreeMap in place, so the descending view stays tied
        // to the tree in use.
        if (this.overflowEntries.isEmpty() && !(this.overflowEntries instanceof TreeMap)) {
            TreeMap tree = new TreeMap();
            this.overflowEntries = tree;
            // descendingMap is a live view, so later puts and removes on the tree show up in it.
            this.overflowEntriesDescending = tree.descendingMap();
        }
        return (SortedMap) this.overflowEntries;
    }

    public final void ensureEntryArrayMutable() {
        checkMutable();
        if (this.entryList.isEmpty() && !(this.entryList instanceof ArrayList)) {
            // Sized to maxArraySize because put never lets the list grow past it.
            this.entryList = new ArrayList<>(this.maxArraySize);
        }
    }
}
