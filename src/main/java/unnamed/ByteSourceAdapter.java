package unnamed;

/**
 * Forwards both d8a calls unchanged to the wrapped byte string.
 */
public final class ByteSourceAdapter implements d8a {
    public final AbstractByteString buffer;

    public ByteSourceAdapter(AbstractByteString source) {
        this.buffer = source;
    }

    @Override
    public final byte a(int index) {
        return this.buffer.byteAt(index);
    }

    @Override
    public final int zza() {
        return this.buffer.size();
    }
}
