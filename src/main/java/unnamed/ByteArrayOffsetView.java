package unnamed;

/** The bytes of an array from a start index to its end. */
public final class ByteArrayOffsetView implements ByteView {
    public final byte[] array;
    public final int start;

    public ByteArrayOffsetView(byte[] array, int start) {
        this.array = array;
        this.start = start;
    }

    @Override
    public byte get(int index) {
        return array[start + index];
    }

    @Override
    public int length() {
        return array.length - start;
    }
}
