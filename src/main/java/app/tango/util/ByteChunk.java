/*
 * Holds an owned copy of a byte array plus a nested Marker. The static readers getInner and
 * getData take the instance from args[0], and selectBranch picks one of them by checking whether a
 * polynomial of its int arguments equals 1. Each reader also advances the shared static counters,
 * and each one seeds its step from the counter the other one writes.
 */
package app.tango.util;

public final class ByteChunk implements Marker {
    public static int sequenceA;
    public static int sequenceB = 1;
    /**
     * Filled by the constructor with a copy, so later writes to the caller's array do not reach
     * this one.
     */
    public byte[] data;
    public Marker inner;

    /**
     * Copies only the first length bytes of value; a length larger than value.length makes
     * System.arraycopy throw IndexOutOfBoundsException.
     */
    public ByteChunk(Marker inner, byte[] value, int length) {
        byte[] copy = data = new byte[length];
        this.inner = inner;
        System.arraycopy(value, 0, copy, 0, length);
    }

    public static Object getInner(Object[] args) {
        ByteChunk valueHolder = (ByteChunk) args[0];
        int seed = sequenceB;
        // The XOR, OR-shift and negation together compute sequenceB + 43; with the starting
        // sequenceB of 1, step is 44, so sequenceA becomes 44 and the parity is 0.
        int distinct = seed ^ 0x2b;
        int doubled = (seed & 0x2b | distinct) << 1;
        int negated = -distinct;
        int step = (doubled ^ negated) + ((doubled & negated) << 1);
        sequenceA = step % 128;
        int parity = step % 2;
        Marker inner = valueHolder.inner;
        if (parity != 0) {
            throw null;
        }
        return inner;
    }

    // Picks the accessor from the mixed key arguments.
    public static Object selectBranch(Object[] args, int saltA, int saltB, int keyA, int keyB, int saltC, int saltD) {
        int notKeyA = ~keyA;
        int notSaltB = ~saltB;
        int termA = ~(notKeyA | notSaltB);
        int notKeyB = ~keyB;
        int termB = ~(notSaltB | notKeyB | keyA) | ~(notKeyA | saltB);
        int termC = ~(saltB | notKeyB) | ~(notKeyA | notKeyB);
        // Any polynomial value other than exactly 1 returns the nested Marker; only 1 returns the
        // byte array.
        int base = keyA + keyB + saltA + 1941422536 * saltD + -555707305 * saltC;
        int square = base * base;
        int mix = keyA * 487360618 - 1291405921 + keyB * 487360618 + termA * 543 + termB * 543 + termC * 543 + saltA * 487361161
                + saltD * -1188264952 + saltC * 624576655 + square * -25952256;
        if (keyA * -2131549542 + 177471488 + -2131549542 * keyB + termA * -207299225 + termB * -207299225 + -207299225 * termC
                + 1956118528 * saltA + -1363148800 * saltD + 2141716480 * saltC + -573308928 * square + mix * mix * 74186752 != 1) {
            return getInner(args);
        }
        return getData(args);
    }

    public static Object getData(Object[] args) {
        ByteChunk valueHolder = (ByteChunk) args[0];
        int seed = sequenceA;
        // Equivalent to seed + 61; with sequenceA 44, step is 105, which is odd.
        int step = (seed & ~0x3d | ~seed & 0x3d) + ((seed & 0x3d) << 1);
        sequenceB = step % 128;
        int parity = step % 2;
        byte[] data = valueHolder.data;
        if (parity == 0) {
            throw null;
        }
        // These lines compute seed + 95 and overwrite the sequenceB written above; for seed 44
        // that is 139, stored as 11.
        int distinct = seed ^ 0x5f;
        int doubled = (seed & 0x5f | distinct) << 1;
        int negated = -distinct;
        int next = (doubled & negated) + (doubled | negated);
        sequenceB = next % 128;
        if (next % 2 == 0) {
            int unused = 29 / 0;
        }
        return data;
    }

    /**
     * Copies the whole of val, so val must not be null.
     */
    public ByteChunk(Marker inner, byte[] val) {
        this(inner, val, val.length);
    }
}
