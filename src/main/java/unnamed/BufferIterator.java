package unnamed;

/**
 * List iterator over the first size slots of a buffer.
 */
public final class BufferIterator extends IndexedIterator {
    public final Object[] buffer;

    public BufferIterator(Object[] buffer, int index, int size) {
        super(index, size);
        this.buffer = buffer;
    }

    @Override
    public Object next() {
        checkHasNext();
        return this.buffer[this.index++];
    }

    @Override
    public Object previous() {
        checkHasPrevious();
        return this.buffer[--this.index];
    }
}
