package unnamed;

/**
 * Bits of a mail folder's flags mask.
 */
public enum FolderFlag {
    IS_PROTECTED(1);

    private final int value;

    FolderFlag(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
