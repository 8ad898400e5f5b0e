package unnamed;

/**
 * Hasher fed with bytes: every put ends in putBytesInternal, and hash2 gives the result.
 */
public abstract class ByteHasherBase {
    public abstract void putBytesInternal(byte[] bytes, int offset, int length);

    public abstract DigestResult hash2();

    public ByteHasherBase putByte(byte value) {
        putBytesInternal(new byte[]{value}, 0, 1);
        return this;
    }

    public ByteHasherBase putBytes(byte[] bytes) {
        putBytesInternal(bytes, 0, bytes.length);
        return this;
    }

    public ByteHasherBase putBytes(byte[] bytes, int offset, int length) {
        IndexChecks.checkPositionIndexes(offset, offset + length, bytes.length);
        putBytesInternal(bytes, offset, length);
        return this;
    }
}
