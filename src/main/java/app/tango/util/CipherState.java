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

    /** Reverses the key schedule in place, so the rounds can run it back to front. */
    public static void reverse(int[] schedule) {
        for (int i = 0, j = schedule.length - 1; i < j; i++, j--) {
            int swap = schedule[i];
            schedule[i] = schedule[j];
            schedule[j] = swap;
        }
    }

    public static void rotateKeys(int[] schedule) {
        reverse(schedule);
    }

    public static void mix(int[] schedule) {
        reverse(schedule);
    }

    /**
     * The round function of the block decoders. It looks its input up in substitution tables that
     * are not part of this tree, so it cannot run here.
     */
    public static int feistel(int half) {
        throw new UnsupportedOperationException("the substitution tables of this round function are not in this build");
    }

    public static int scramble(int half) {
        return feistel(half);
    }

    /**
     * Lays out a decoder's work buffer: four header slots holding the four 16-bit parts of key,
     * then the first length characters of source (all of them when it is shorter).
     */
    public static char[] prepare(long key, char[] source, int length) {
        return CharCursor.prepare(key, source, length);
    }
}
