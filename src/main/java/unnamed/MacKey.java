package unnamed;

/** The key of a MAC: its secret bytes. */
public final class MacKey {
    public final byte[] keyBytes;

    public MacKey(byte[] keyBytes) {
        this.keyBytes = keyBytes.clone();
    }
}
