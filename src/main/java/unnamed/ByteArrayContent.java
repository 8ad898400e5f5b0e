package unnamed;

/**
 * A request body made of raw bytes.
 */
public class ByteArrayContent {
    private final byte[] data;

    public ByteArrayContent(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
