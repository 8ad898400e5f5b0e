package unnamed;

/** How a cloud folder lists its content: as a list (0) or as a grid of thumbnails (1). */
public enum DisplayType {
    LIST(0), GRID(1);

    private final int value;

    DisplayType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type stored as value; LIST for any other value. */
    public static DisplayType fromValue(int value) {
        for (DisplayType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return LIST;
    }
}
