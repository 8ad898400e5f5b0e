/*
 * Keeps per-key bookkeeping for a list of PagedItems: the constructor gives each item an ItemEntry
 * built from its list position, the running total of the sizes of the items before it, and its own
 * size. Moves and resizes then rewrite those entries in place by walking the raw slots of the
 * MutableScatterMap: shiftIndices and resizeItem change index values by a block length or size
 * delta, while shiftPositions moves one position value and steps the ones between by one. A second
 * map, keyed through MapFactory.keyOf and filled from items by buildPositionsMap through
 * LazyFactory.lazy, serves lookupItem.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import androidx.collection.MutableScatterMap;
import androidx.collection.ScatterMap;
import java.util.ArrayList;
import java.util.List;

public final class PagedItemList {
    public final List<PagedItem> items;
    /**
     * Must not be negative: the constructor passes any negative value to Checks.fail.
     */
    public final int startIndex;
    /**
     * Starts empty and only grows through addItem; the same item can be added more than once.
     */
    public final List<PagedItem> addedItems;
    /**
     * Zero until setCurrentIndex stores a value; getCurrentIndex returns it as stored.
     */
    public int currentIndex;
    public final ValueHolder6 lazyPositions;
    /**
     * Item key to ItemEntry; the shift and resize methods mutate these entries in place rather
     * than replacing them.
     */
    public final MutableScatterMap indexMap;

    
    public PagedItemList(final List<PagedItem> items, final int startIndex) {
        this.items = items;
        this.startIndex = startIndex;
        if (startIndex < 0) {
            Checks.fail("Invalid start index");
        }
        this.addedItems = new ArrayList<>();
        final MutableScatterMap map = new MutableScatterMap();
        int n = 0;
        // Example: sizes 3, 5 and 2 give entries built from (0, 0, 3), (1, 3, 5) and (2, 8, 2); an
        // item whose key repeats replaces the earlier entry, since put overwrites.
        for (int size = items.size(), i = 0; i < size; ++i) {
            final PagedItem item = this.items.get(i);
            map.put(item.getKey(), new ItemEntry(i, n, item.getSize()));
            n += item.getSize();
        }
        this.indexMap = map;
        // buildPositionsMap runs inside the Function0 this holder is given, and its result is
        // boxed in a MapHolder that getPositions unwraps.
        this.lazyPositions = LazyFactory.lazy(new Function0() {
            @Override
            public Object invoke() {
                return MapHolder.box(buildPositionsMap());
            }
        });
    }
    
    private final MutableScatterMap buildPositionsMap() {
        final MutableScatterMap create = MapFactory.create(this.items.size());
        for (int size = this.items.size(), i = 0; i < size; ++i) {
            final PagedItem pagedItem = this.items.get(i);
            MapHolder.put(create, MapFactory.keyOf(pagedItem), pagedItem);
        }
        return create;
    }
    
    public final int getCurrentIndex() {
        return this.currentIndex;
    }
    
    public final List<PagedItem> getItems() {
        return this.items;
    }
    
    public final MutableScatterMap getPositions() {
        return ((MapHolder) this.lazyPositions.getValue()).getMap();
    }
    
    /**
     * The key is KeyPair(n, keyOf) when keyOf is given and the boxed int n when it is null, so n =
     * 3 with keyOf "a" looks up KeyPair(3, "a").
     */
    public final PagedItem lookupItem(final int n, Object keyOf) {
        if (keyOf != null) {
            keyOf = new KeyPair(n, keyOf);
        }
        else {
            keyOf = n;
        }
        return (PagedItem) MapHolder.get(this.getPositions(), keyOf);
    }
    
    public final int getStartIndex() {
        return this.startIndex;
    }
    
    public final List<PagedItem> getAddedItems() {
        return this.addedItems;
    }
    
    /**
     * Returns the index stored in the item's entry, or -1 when its key has no entry.
     */
    public final int indexOfItem(final PagedItem pagedItem) {
        final ItemEntry mappingKnownPresent = (ItemEntry) this.indexMap.get(pagedItem.getKey());
        if (mappingKnownPresent != null) {
            return mappingKnownPresent.getIndex();
        }
        return -1;
    }

    
    public final boolean addItem(final PagedItem pagedItem) {
        return this.addedItems.add(pagedItem);
    }
    
    /**
     * Replaces any entry for the key with one built from -1, n and 0, in the argument slots the
     * constructor fills with list position, running offset and size.
     */
    public final void setPlaceholder(final PagedItem pagedItem, final int n) {
        this.indexMap.put(pagedItem.getKey(), new ItemEntry(-1, n, 0));
    }
    
    /**
     * Moves a block of n3 index values starting at n so that it starts at n2, and shifts the
     * indices it passes over by n3; n equal to n2 changes nothing.
     */
    public final void shiftIndices(final int n, final int n2, final int n3) {
        if (n > n2) {
            final ScatterMap map = this.indexMap;
            final Object[] slots = map.values;
            final long[] controls = map.metadata;
            final int lastGroup = controls.length - 2;
            // lastGroup is the last metadata word scanned; fewer than two words means nothing is
            // visited.
            if (lastGroup >= 0) {
                int group = 0;
                while (true) {
                    long word = controls[group];
                    // skip groups whose eight slots are all empty or deleted
                    if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                        // 8 for each group before lastGroup; at lastGroup, ~0 >>> 31 is 1, so only
                        // 7 slots are read, after which the scan returns.
                        final int count = 8 - (~(group - lastGroup) >>> 31);
                        for (int j = 0; j < count; ++j) {
                            // A control byte below 128 marks an occupied slot; word shifts right
                            // by 8 after each slot so the next byte comes low.
                            if ((word & 0xFFL) < 128L) {
                                // Slot j of group g lives at values[g * 8 + j].
                                final ItemEntry entry = (ItemEntry) slots[(group << 3) + j];
                                final int index = entry.getIndex();
                                // Backward move, e.g. n = 10, n2 = 4, n3 = 3: index 11 becomes 5,
                                // and index 6, in [4, 10), becomes 9.
                                if (n <= index && index < n + n3) {
                                    entry.setIndex(n2 + (index - n));
                                }
                                else if (n2 <= index && index < n) {
                                    entry.setIndex(index + n3);
                                }
                            }
                            word >>= 8;
                        }
                        if (count != 8) {
                            return;
                        }
                    }
                    if (group == lastGroup) {
                        return;
                    }
                    ++group;
                }
            }
        }
        else if (n2 > n) {
            final ScatterMap map = this.indexMap;
            final Object[] slots = map.values;
            final long[] controls = map.metadata;
            final int lastGroup = controls.length - 2;
            if (lastGroup >= 0) {
                int group = 0;
                while (true) {
                    long word = controls[group];
                    // skip groups whose eight slots are all empty or deleted
                    if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                        final int count = 8 - (~(group - lastGroup) >>> 31);
                        for (int j = 0; j < count; ++j) {
                            if ((word & 0xFFL) < 128L) {
                                final ItemEntry entry = (ItemEntry) slots[(group << 3) + j];
                                final int index = entry.getIndex();
                                // Forward move, e.g. n = 2, n2 = 8, n3 = 3: index 3 becomes 9;
                                // this test runs first, so the next one in effect covers [5, 8),
                                // and index 6 becomes 3.
                                if (n <= index && index < n + n3) {
                                    entry.setIndex(n2 + (index - n));
                                }
                                else if (n + 1 <= index && index < n2) {
                                    entry.setIndex(index - n3);
                                }
                            }
                            word >>= 8;
                        }
                        if (count != 8) {
                            return;
                        }
                    }
                    if (group == lastGroup) {
                        return;
                    }
                    ++group;
                }
            }
        }
    }
    
    /**
     * Moves one position value from n to n2 and steps the positions between by one; the entry at
     * n2 itself moves only in the backward case.
     */
    public final void shiftPositions(final int n, final int n2) {
        if (n > n2) {
            final ScatterMap map = this.indexMap;
            final Object[] slots = map.values;
            final long[] controls = map.metadata;
            final int lastGroup = controls.length - 2;
            if (lastGroup >= 0) {
                int group = 0;
                while (true) {
                    long word = controls[group];
                    // skip groups whose eight slots are all empty or deleted
                    if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                        final int count = 8 - (~(group - lastGroup) >>> 31);
                        for (int j = 0; j < count; ++j) {
                            if ((word & 0xFFL) < 128L) {
                                final ItemEntry entry = (ItemEntry) slots[(group << 3) + j];
                                final int position = entry.getPosition();
                                // Backward, e.g. n = 5, n2 = 2: position 5 becomes 2, and
                                // positions 2 to 4 become 3 to 5.
                                if (position == n) {
                                    entry.setPosition(n2);
                                }
                                else if (n2 <= position && position < n) {
                                    entry.setPosition(position + 1);
                                }
                            }
                            word >>= 8;
                        }
                        if (count != 8) {
                            return;
                        }
                    }
                    if (group == lastGroup) {
                        return;
                    }
                    ++group;
                }
            }
        }
        else if (n2 > n) {
            final ScatterMap map = this.indexMap;
            final Object[] slots = map.values;
            final long[] controls = map.metadata;
            final int lastGroup = controls.length - 2;
            if (lastGroup >= 0) {
                int group = 0;
                while (true) {
                    long word = controls[group];
                    // skip groups whose eight slots are all empty or deleted
                    if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                        final int count = 8 - (~(group - lastGroup) >>> 31);
                        for (int j = 0; j < count; ++j) {
                            if ((word & 0xFFL) < 128L) {
                                final ItemEntry entry = (ItemEntry) slots[(group << 3) + j];
                                final int position = entry.getPosition();
                                // Forward, e.g. n = 2, n2 = 5: position 2 becomes 5, positions 3
                                // and 4 become 2 and 3, and position 5 is left as is.
                                if (position == n) {
                                    entry.setPosition(n2);
                                }
                                else if (n + 1 <= position && position < n2) {
                                    entry.setPosition(position - 1);
                                }
                            }
                            word >>= 8;
                        }
                        if (count != 8) {
                            return;
                        }
                    }
                    if (group == lastGroup) {
                        return;
                    }
                    ++group;
                }
            }
        }
    }
    
    public final void setCurrentIndex(final int currentIndex) {
        this.currentIndex = currentIndex;
    }
    
    /**
     * Position from the item's entry, or -1 when the key is absent.
     */
    public final int positionOf(final PagedItem pagedItem) {
        final ItemEntry mappingKnownPresent = (ItemEntry) this.indexMap.get(pagedItem.getKey());
        if (mappingKnownPresent != null) {
            return mappingKnownPresent.getPosition();
        }
        return -1;
    }

    
    /**
     * Looks up the entry with key n, sets its size to n2, and adds the size change to the index of
     * every other entry at or after its index; returns false only when n has no entry.
     */
    public final boolean resizeItem(final int n, final int n2) {
        final ItemEntry mappingKnownPresent = (ItemEntry) this.indexMap.get(n);
        if (mappingKnownPresent == null) {
            return false;
        }
        final int index = mappingKnownPresent.getIndex();
        // E.g. an entry at index 10 with size 4 resized to 6 gives a delta of 2, so an entry at
        // index 14 moves to 16.
        final int n3 = n2 - mappingKnownPresent.getSize();
        mappingKnownPresent.setSize(n2);
        if (n3 != 0) {
            final ScatterMap map = this.indexMap;
            final Object[] slots = map.values;
            final long[] controls = map.metadata;
            final int lastGroup = controls.length - 2;
            if (lastGroup >= 0) {
                int group = 0;
                while (true) {
                    long word = controls[group];
                    // skip groups whose eight slots are all empty or deleted
                    if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                        final int count = 8 - (~(group - lastGroup) >>> 31);
                        for (int j = 0; j < count; ++j) {
                            if ((0xFFL & word) < 128L) {
                                final ItemEntry itemEntry = (ItemEntry) slots[(group << 3) + j];
                                // Entries sharing the resized entry's index also move; only those
                                // that Objects2.equal matches to it are skipped.
                                if (itemEntry.getIndex() >= index && !Objects2.equal(itemEntry, mappingKnownPresent)) {
                                    final int index2 = itemEntry.getIndex() + n3;
                                    // A shift that would go below zero is dropped and leaves that
                                    // index unchanged.
                                    if (index2 >= 0) {
                                        itemEntry.setIndex(index2);
                                    }
                                }
                            }
                            word >>= 8;
                        }
                        if (count != 8) {
                            return true;
                        }
                    }
                    if (group == lastGroup) {
                        return true;
                    }
                    ++group;
                }
            }
            return true;
        }
        return true;
    }
    
    /**
     * Falls back to the item's own size when its key has no entry.
     */
    public final int sizeOf(final PagedItem pagedItem) {
        final ItemEntry mappingKnownPresent = (ItemEntry) this.indexMap.get(pagedItem.getKey());
        if (mappingKnownPresent != null) {
            return mappingKnownPresent.getSize();
        }
        return pagedItem.getSize();
    }
    
}
