package unnamed;

/**
 * A raw byte request body of a queued HTTP operation.
 */
public class ByteArrayBody extends ByteArrayContent {
    public ByteArrayBody(byte[] data) {
        super(data);
    }
}
