package unnamed;

/**
 * The format of a message body as the server's messageBodyType number gives it. The table stores
 * the constant's name.
 */
public enum BodyFormat {
    UNKNOWN(-1), PLAINTEXT(0), HTML(1);

    public final int value;

    BodyFormat(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static BodyFormat fromValue(int value) {
        for (BodyFormat format : values()) {
            if (format.value == value) {
                return format;
            }
        }
        return UNKNOWN;
    }
}
