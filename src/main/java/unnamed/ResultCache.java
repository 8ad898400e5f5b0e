/*
 * Maps integer ids to MessageBatch entries, where an id is the hashCode of the string made by
 * joining a key list through the subclass's formatKey. store and evict derive the id the same way,
 * so evicting with the same keys, in the same order and formatted the same, removes what store
 * saved. The map comes from newEntryMap, a LinkedHashMap, so iteration follows insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class ResultCache {
    public final int capacity;
    public final ValueHolder6 entries;

    public ResultCache(int capacity) {
        this.capacity = capacity;
        this.entries = LazyFactory.create(ResultCache::newEntryMap);
    }

    public final Map<Integer, MessageBatch> getEntries() {
        return (Map) entries.getValue();
    }

    public final void clear() {
        getEntries().clear();
    }

    public final int store(MessageAction2 title, List items) {
        title.getClass();
        items.getClass();
        MessageBatch entry = new MessageBatch(title, CollectionUtils3.toList(items), 0L, 4, null);
        int hashCode = CollectionUtils3.joinToString$default(items, (CharSequence) null, (CharSequence) null, (CharSequence) null, 0, (CharSequence) null, item -> formatListItem(this, item), 31, (Object) null).hashCode();
        // Two key lists whose joined text has the same hash share an id, and put replaces the
        // earlier entry.
        getEntries().put(Integer.valueOf(hashCode), entry);
        return hashCode;
    }

    public final MessageBatch removeEntry(int cacheId) {
        return getEntries().remove(Integer.valueOf(cacheId));
    }

    public final boolean evict(MessageAction2 title, Object... keys) {
        // title is only null-checked here; it plays no part in finding the entry.
        title.getClass();
        keys.getClass();
        int hashCode = ProbeUtil.joinToString$default(keys, (CharSequence) null, (CharSequence) null, (CharSequence) null, 0, (CharSequence) null, key -> formatArrayItem(this, key), 31, (Object) null).hashCode();
        MessageBatch remove = getEntries().remove(Integer.valueOf(hashCode));
        // Entries are non-null batches, so a non-null result means an entry with the derived id
        // was present.
        return remove != null;
    }

    public abstract String formatKey(Object key);

    public static CharSequence formatListItem(ResultCache cache, Object item) {
        return cache.formatKey(item);
    }

    public static CharSequence formatArrayItem(ResultCache cache, Object item) {
        return cache.formatKey(item);
    }

    public static Map newEntryMap() {
        return new LinkedHashMap();
    }
}
