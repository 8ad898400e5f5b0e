/*
 * Builds and advances a four-word 64-bit state. createState packs two ints into the first word and
 * derives each later word from the one before it with nextState, which multiplies (s ^ s >> 30) by
 * 1812433253 and adds the word index.
 */
package app.tango.util;

public abstract class RandomSeeder {
    public static long nextState(long state, int xorShift) {
        return combine(state, 1812433253L, 30, xorShift);
    }

    public static void stepState(long[] seeds, long[] xorSeeds, int seedIdx) {
        // Modular multiply-with-carry step: the product of one word plus a carry word, reduced mod
        // 2147483647, becomes the new value at (seedIdx + 3) % 4.
        final long stateProduct = seeds[seedIdx % 4] * 2147483085L;
        final long carryIn = xorSeeds[(seedIdx + 2) % 4];
        final long sum = stateProduct + carryIn;
        final long nextState = sum % 2147483647L;
        final int outIndex = (seedIdx + 3) % 4;
        xorSeeds[outIndex] = (seeds[outIndex] * 2147483085L + carryIn) / 2147483647L;
        seeds[outIndex] = nextState;
    }

    public static long combine(long seed, long prime, int shift, int mask) {
        return (prime * (seed ^ (seed >> shift))) + ((long) (mask));
    }

    public static long[] createState(int highBits, int lowBits) {
        final long[] seedState = new long[4];
        // Masking with 0xffffffffL stops sign extension; lowBits -1 sets only the low 32 bits, not
        // all 64.
        seedState[0] = (lowBits & 0xffffffffL) | ((highBits & 0xffffffffL) << 32);
        for (int i = 1; i < 4; ++i) {
            seedState[i] = nextState(seedState[i - 1], i);
        }
        return seedState;
    }
}
