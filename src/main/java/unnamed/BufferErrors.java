package unnamed;

public final class BufferErrors {

    /**
     * throws an index error for a character that could not be written
     *
     * @param c     the character
     * @param index the index written to
     */
    public static void throwWriteIndexError(int c, int index) {
        final StringBuilder builder;
        RuntimeException outOfBounds;

        // 37 is only an initial capacity; longer messages grow the builder.
        builder = new StringBuilder(37);
        // The cast keeps only the low 16 bits of c.
        builder.append((CharSequence)"Failed writing ").append((char) c);
        builder.append((CharSequence)" at index ").append(index);
        outOfBounds = new ArrayIndexOutOfBoundsException(builder.toString());
        // This method never returns normally.
        throw outOfBounds;
    }
}
