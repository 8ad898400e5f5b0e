package unnamed;

import de.almelor.project.android.xworks.components.message.cache.XwMessage;

/**
 * The messages of pending deletes and moves, keyed by their uuids: undo takes a batch back, a
 * failed server call reverts it.
 */
public final class MessageCacheManager extends ResultCache {
    private static MessageCacheManager instance;

    public MessageCacheManager() {
        super(16);
    }

    public static synchronized MessageCacheManager getInstance() {
        if (instance == null) {
            instance = new MessageCacheManager();
        }
        return instance;
    }

    /**
     * The batch stored under key, which is removed; null when there is none (already taken).
     */
    public MessageBatch take(int key) {
        return removeEntry(key);
    }

    /**
     * Drops the batch of these messages after its action failed; true when there was one.
     */
    public boolean revert(MessageAction2 action, XwMessage... messages) {
        return evict(action, (Object[]) messages);
    }

    @Override
    public String formatKey(Object key) {
        return key instanceof XwMessage ? ((XwMessage) key).getUuid() : String.valueOf(key);
    }
}
