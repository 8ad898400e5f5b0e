package app.tango.util;

/**
 * Working state of the block decoders (the two halves of a block and the positions in input and
 * output) and of the stream cipher in CipherOps (matrix, the running block counter and the key
 * stream bytes not used yet).
 */
public final class CipherState {
    public int index;
    public int position;
    public int offset;
    public int rIndex;
    public int left;
    public int right;
    public char output;
    public char current;
    public int[] matrix;
    public byte[] stream;
    public int streamOffset;

    /**
     * Lays out a decoder's work buffer: four header slots holding the four 16-bit parts of key,
     * then the first length characters of source (all of them when it is shorter).
     */
    public static char[] prepare(long key, char[] source, int length) {
        return CharCursor.prepare(key, source, length);
    }
}
