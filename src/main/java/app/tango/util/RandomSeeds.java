/*
 * Pairs a RequestKey with a CompositeKey and gives the pair value semantics. equals and hashCode
 * pack their arguments and call compute with a fixed code pair and four StampCache.next() values;
 * compute either hashes the pair itself or hands the arguments to equalsImpl. threadId separately
 * caches android.os.Process.myTid behind a call counter.
 */
package app.tango.util;

public final class RandomSeeds {
    public static int tidCounter;
    public static int cachedTid;
    // Control-flow counters; the even/odd checks on them keep every method on its live path.
    public static int flowState;
    public static int flowSeed = 1;
    public final RequestKey first;
    public final CompositeKey second;

    public RandomSeeds(RequestKey first, CompositeKey second) {
        this.first = first;
        this.second = second;
    }

    // Picks the operation from the arguments: 1 computes the hash, anything else compares.
    public static Object compute(int noiseA, int noiseB, int noiseC, Object[] args, int code, int noiseD, int codeOffset) {
        // The selector arithmetic wraps on int overflow; the noise arguments enter mix and inner
        // next to code and codeOffset.
        int notOffset = ~codeOffset;
        int maskA = ~(notOffset | code) | noiseA;
        int notCode = ~code;
        int notNoise = ~noiseA;
        int maskB = ~(notCode | notNoise) | codeOffset;
        int maskC = ~(noiseA | (notCode | codeOffset)) | ~(notOffset | notCode | notNoise) | ~(notNoise | code | codeOffset);
        int mix = code + codeOffset + noiseD + -104759182 * noiseB + -453318476 * noiseC;
        int mixSquared = mix * mix;
        int inner = code * -1431886989 - 1507491630 + codeOffset * -1431886989 + maskA * -122 + maskB * 244 + maskC * 122
                + noiseD * -1431886867 + noiseB * 722567050 + noiseC * -1618605404 + mixSquared * 297664512;
        if (code * 1504131295 + 1805123584 + 1504131295 * codeOffset + 179255518 * maskA + -358511036 * maskB
                + -179255518 * maskC + 1324875776 * noiseD + 711983104 * noiseB + 1180696576 * noiseC
                + 1022754816 * mixSquared + inner * inner * -277217280 != 1) {
            // Any selector other than 1 compares; equals passes -537528970 with 537528970, and
            // hashCode passes 1333859967 with -1333859966.
            return equalsImpl(args);
        }
        RandomSeeds seeds = (RandomSeeds) args[0];
        int flow = flowState + 71;
        flowSeed = flow % 128;
        int hash;
        if (flow % 2 == 0) {
            int firstPart = seeds.first.hashCode() % 43;
            int secondPart = -seeds.second.hashCode();
            int combined = firstPart | secondPart;
            hash = (combined << 1) - ~-(~(secondPart & firstPart) & combined) - 1;
        } else {
            // In this branch the and, xor and or mix equals firstPart + secondPart, so the hash is
            // 31 * first hash + second hash; for example hashes 1 and 2 give 33.
            int firstPart = seeds.first.hashCode() * 31;
            int secondPart = -(-seeds.second.hashCode());
            int shared = firstPart & secondPart;
            hash = shared + (firstPart ^ secondPart | shared);
        }
        // -2 - ~x equals x - 1, so this stores (flowSeed + 125) % 128.
        flowState = (-2 - ~(flowSeed + 126)) % 128;
        return hash;
    }

    public static Object equalsImpl(Object[] args) {
        boolean equal = false;
        // args[0] is the receiver and args[1] the object compared with it.
        RandomSeeds randomSeeds = (RandomSeeds) args[0];
        Object obj = args[1];
        int state = flowState;
        int low = state & 0x15;
        int high = state ^ 0x15 | low;
        // low + high equals flowState + 21, written as an and/or sum.
        int flow = (low & high) + (low | high);
        int next = flow % 128;
        flowSeed = next;
        if (flow % 2 == 0) {
            throw null;
        }
        // The same reference is equal at once; null, or an object whose class differs, falls
        // through to FALSE, since classes must match exactly.
        if (randomSeeds == obj) {
            flowSeed = ((state & 0x17) + (state | 0x17)) % 128;
            return Boolean.TRUE;
        }
        if (obj != null) {
            int mixed = next & ~0x65 | ~next & 0x65;
            int carry = -(-((next & 0x65) << 1));
            flowState = ((mixed ^ carry) + ((mixed & carry) << 1)) % 128;
            if (randomSeeds.getClass() == obj.getClass()) {
                RandomSeeds randomSeeds2 = (RandomSeeds) obj;
                if (!randomSeeds.first.equals(randomSeeds2.first)) {
                    int after = flowSeed + 107;
                    flowState = after % 128;
                    return after % 2 != 0 ? true : equal;
                }
                // first is compared before second, so second.equals runs only when the first keys
                // match.
                boolean equals = randomSeeds.second.equals(randomSeeds2.second);
                int current = flowState;
                int check = (current & 0x77) + (current | 0x77);
                flowSeed = check % 128;
                if (check % 2 == 0) {
                    throw null;
                }
                return equals;
            }
        }
        flowSeed = (flowState + 43) % 128;
        return Boolean.FALSE;
    }

    // Refreshes the cached thread id once every 8623050 calls.
    public static int threadId() {
        int snapshot = tidCounter;
        // The counter starts at 0, so the first call reads the thread id; the counter is
        // incremented afterwards and wraps on int overflow.
        if (snapshot % 8623050 == 0) {
            cachedTid = android.os.Process.myTid();
        }
        tidCounter = snapshot + 1;
        return cachedTid;
    }

    @Override
    public final boolean equals(Object other) {
        // The arguments go in the order this, other, matching equalsImpl's use of args[0] and
        // args[1].
        Object[] args = {this, other};
        int noise = StampCache.next();
        int noise1 = StampCache.next();
        return (Boolean) compute(noise, StampCache.next(), StampCache.next(), args, -537528970, noise1, 537528970);
    }

    @Override
    public final int hashCode() {
        Object[] args = {this};
        int noise = StampCache.next();
        int noise1 = StampCache.next();
        // compute returns a boxed Integer on this path, unboxed here for the int result.
        return ((Integer) compute(noise, StampCache.next(), StampCache.next(), args, 1333859967, noise1, -1333859966)).intValue();
    }
}
