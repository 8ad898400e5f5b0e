package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import java.util.List;

/**
 * Messages one deferred action (delete or move) was applied to, kept so the action can be
 * undone or reverted, with the time it was stored.
 */
public final class MessageBatch {
    public final MessageAction2 action;
    public final List messages;
    public final long timestamp;

    public MessageBatch(MessageAction2 action, List messages, long timestamp) {
        this.action = action;
        this.messages = messages;
        this.timestamp = timestamp;
    }

    // Kotlin default-arguments constructor: mask bit 4 takes the current time as timestamp.
    public MessageBatch(MessageAction2 action, List messages, long timestamp, int mask, DefaultConstructorMarker marker) {
        this(action, messages, (mask & 4) != 0 ? System.currentTimeMillis() : timestamp);
    }

    public MessageAction2 getAction() {
        return action;
    }

    public List getMessages() {
        return messages;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
