package unnamed;

/**
 * The priority of a message as the server sends and takes it, an X-Priority number from 1
 * (highest) to 5 (lowest).
 */
public enum MessagePriority {
    HIGHEST("1"), HIGH("2"), NORMAL("3"), LOW("4"), LOWEST("5");

    public final String value;

    MessagePriority(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Reads a stored or sent priority, given by its number or its name; anything else is NORMAL.
     */
    public static MessagePriority parse(String text) {
        if (text == null) {
            return NORMAL;
        }
        String trimmed = text.trim();
        for (MessagePriority priority : values()) {
            if (priority.value.equals(trimmed) || priority.name().equalsIgnoreCase(trimmed)) {
                return priority;
            }
        }
        return NORMAL;
    }

    /**
     * The name the table stores for a priority the server sent.
     */
    public static String normalize(String text) {
        return parse(text).name();
    }
}
