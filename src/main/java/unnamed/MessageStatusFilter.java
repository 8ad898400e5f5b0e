package unnamed;

/**
 * Status filters of the message search: only unread, only flagged.
 */
public enum MessageStatusFilter {
    UNREAD, FLAGGED
}
