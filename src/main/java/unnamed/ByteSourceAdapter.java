package unnamed;

/**
 * Forwards both ByteSequence calls unchanged to the wrapped byte string.
 */
public final class ByteSourceAdapter implements ByteSequence {
    public final AbstractByteString buffer;

    public ByteSourceAdapter(AbstractByteString source) {
        this.buffer = source;
    }

    @Override
    public final byte byteAt(int index) {
        return this.buffer.byteAt(index);
    }

    @Override
    public final int size() {
        return this.buffer.size();
    }
}
