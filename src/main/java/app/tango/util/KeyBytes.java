package app.tango.util;

/**
 * A key for CipherOps and TagGenerator; the bytes are copied.
 */
public final class KeyBytes implements Marker {
    public final byte[] key;

    public KeyBytes(byte[] key) {
        this.key = key.clone();
    }
}
