package unnamed;

/**
 * The kind of a message. The table stores getValue(); the server sends either that number or the
 * name, and fromString reads both.
 */
public enum MessageType {
    UNKNOWN(0), EMAIL(1), SMS(2), MMS(3), FAX(4);

    private final int value;

    MessageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static MessageType fromString(String text) {
        if (text == null) {
            return UNKNOWN;
        }
        String trimmed = text.trim();
        for (MessageType type : values()) {
            if (type.name().equalsIgnoreCase(trimmed) || String.valueOf(type.value).equals(trimmed)) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public static MessageType parse(String name) {
        return fromString(name);
    }
}
