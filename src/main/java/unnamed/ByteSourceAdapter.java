package unnamed;

/**
 * Forwards both d8a calls unchanged to the wrapped cy9.
 */
public final class ByteSourceAdapter implements d8a {
    public final cy9 buffer;

    public ByteSourceAdapter(cy9 source) {
        this.buffer = source;
    }

    @Override
    public final byte a(int index) {
        return this.buffer.f(index);
    }

    @Override
    public final int zza() {
        return this.buffer.i();
    }
}
