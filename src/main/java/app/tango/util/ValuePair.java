/*
 * Immutable pair of two object references with value-based equals and hashCode. Both public
 * methods call pairHash with fixed selector constants. pairHash then either compares through
 * pairEquals, builds through newPair, or hashes as first.hashCode() * 31 + second.hashCode().
 * pairEquals and the hash path move the static pairSeed and pairScramble by fixed offsets modulo
 * 128, and failed parity tests throw NullPointerException.
 */
package app.tango.util;

public final class ValuePair {
    /**
     * Both counters are static and shared by every instance; pairSeed starts at 1 and pairScramble
     * at 0.
     */
    public static int pairSeed = 1;
    public static int pairScramble;
    public final Object first;
    public final Object second;

    /**
     * Stores the references as given. equals and hashCode both dereference first and second, so a
     * null in either throws once it is reached.
     */
    public ValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    /**
     * args[0] is the pair and args[1] the candidate. The entry step reduces to pairScramble + 5;
     * from the initial 0 that is 5, which is odd, so it goes on with state 5.
     */
    public static Object pairEquals(Object[] args) {
        ValuePair self = (ValuePair) args[0];
        Object candidate = args[1];
        int scramble = pairScramble;
        int union = scramble | 5;
        int doubled = union << 1;
        int negated = -(union & ~(scramble & 5));
        int sum = (doubled ^ negated) + ((negated & doubled) << 1);
        int state = sum % 128;
        pairSeed = state;
        if (sum % 2 == 0) {
            throw null;
        }

        if (self == candidate) {
            // next is pairScramble + 0x55. With pairScramble 0 it is 85, which is odd, so the
            // same-reference case returns TRUE.
            int common = scramble & 0x55;
            int rest = ~common & (scramble | 0x55);
            int carry = common << 1;
            int next = (rest & carry) + (carry | rest);
            pairSeed = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return Boolean.TRUE;
        }

        if (candidate != null) {
            // next is state + 0x2f. With state 5 it is 52, which is even, so the class check runs;
            // an odd value throws instead.
            int common = state & 0x2f;
            int doubledUnion = (state ^ 0x2f | common) << 1;
            int negatedRest = -((state | 0x2f) & ~common);
            int next = (doubledUnion ^ negatedRest) + ((doubledUnion & negatedRest) << 1);
            pairScramble = next % 128;
            if (next % 2 != 0) {
                self.getClass();
                candidate.getClass();
                throw null;
            }
            if (self.getClass() == candidate.getClass()) {
                ValuePair other = (ValuePair) candidate;
                if (!self.first.equals(other.first)) {
                    int seed = pairSeed;
                    int seedCommon = seed & 0x5b;
                    int seedUnion = seed ^ 0x5b | seedCommon;
                    // reduced is pairSeed + 0x5b modulo 128, and after adds 0x7b to it. An even
                    // after throws instead of returning false.
                    int reduced = ((seedCommon & seedUnion) + (seedUnion | seedCommon)) % 128;
                    pairScramble = reduced;
                    int after = ((reduced | 0x7b) << 1) - (reduced ^ 0x7b);
                    pairSeed = after % 128;
                    if (after % 2 == 0) {
                        throw null;
                    }
                    return false;
                }

                boolean equal = self.second.equals(other.second);
                int seed = pairSeed;
                // after is pairSeed + 0x6e - 1. With pairSeed 5 it is 114, which is even, so the
                // second-field comparison is returned.
                int after = ((seed | 0x6e) << 1) - (seed ^ 0x6e) - 1;
                pairScramble = after % 128;
                if (after % 2 != 0) {
                    throw null;
                }
                return equal;
            }
        }

        int scrambleNow = pairScramble;
        // Null or differently classed candidates set pairSeed to pairScramble + 0x29 modulo 128
        // and return FALSE.
        int toggled = scrambleNow & ~0x29 | ~scrambleNow & 0x29;
        int shifted = -(-((scrambleNow & 0x29) << 1));
        pairSeed = (((toggled | shifted) << 1) - (shifted ^ toggled)) % 128;
        return Boolean.FALSE;
    }

    /**
     * Builds a pair from args[0] and args[1] and runs the check below before returning it. Both
     * sides of that comparison depend only on ObjectUtils.processId() results and fixed constants.
     */
    public static Object newPair(Object[] args) {
        Object first = args[0];
        Object second = args[1];
        ValuePair pair = new ValuePair(first, second);

        // Integrity check on the process uid; a failing comparison raises ArithmeticException.
        int checkUid = ObjectUtils.processId();
        int notUid = ~checkUid;
        int step1 = (notUid & 0xeefffdef | 0xeefffdef ^ notUid) * -490;
        int step2 = 0x4cdd1da7 & step1;
        int step3 = (step1 | 0x4cdd1da7) & ~step2;
        int step4 = -(-(step2 << 1));
        int step5 = (step3 ^ step4) + ((step3 & step4) << 1);
        int step6 = ~(checkUid | 0xe2fd9eb);
        int step7 = ~step6 & 0xe0d02404 | 0x1f2fdbfb & step6;
        int step8 = step6 & 0xe0d02404;
        int step9 = -(-((step8 & step7 | step7 ^ step8) * 490));
        int step10 = ~step9 & step5 | ~step5 & step9;
        int step11 = (step9 & step5) << 1;
        int step12 = ((step10 | step11) << 1) - (step11 ^ step10);
        int left = (0x1a543ff3 & step12 | ~step12 & 0xe5abc00c) + ((step12 & 0xe5abc00c) << 1);
        int secondUid = ObjectUtils.processId();
        int notSecondUid = ~secondUid;
        int step13 = 0x7f7def2f & notSecondUid;
        int step14 = (notSecondUid | 0x7f7def2f) & ~step13;
        int step15 = 1871996186 - ~-(-((step14 & step13 | step14 ^ step13) * 184));
        int step16 = ~step15 + (step15 << 1);
        int step17 = (secondUid | ~secondUid) & ~secondUid;
        int step18 = step17 & 0x5c7def2a;
        int step19 = (step17 | 0x5c7def2a) & ~step18;
        int step20 = step19 & step18 | step19 ^ step18;
        int step21 = (step20 | ~step20) & ~step20;
        int step22 = step21 & 0x18292800 | 0x18292800 ^ step21;
        int step23 = step22 & 0x23000005;
        int step24 = (step22 | 0x23000005) & ~step23;
        int step25 = (step24 & step23 | step24 ^ step23) * 184;
        int step26 = step16 & step25;
        if (left <= step26 + (step25 ^ step16 | step26)) {
            int crash = 60 / 0;
        }

        return pair;
    }

    /**
     * A selector of 1 goes to pairEquals and 2 goes to newPair; any other value hashes args[0].
     */
    public static Object pairHash(int uidA, Object[] args, int uidB, int uidC, int uidD, int selectorLow, int selectorHigh) {
        int notB = ~uidB;
        int maskA = ~(notB | selectorLow);
        int maskB = ~(selectorHigh | uidB) | maskA;
        int maskC = ~(uidB | ~selectorLow) | ~(~selectorHigh | notB) | maskA;
        int maskD = notB | (selectorHigh | selectorLow);
        int linear = selectorHigh + selectorLow + uidD + 1050315579 * uidC + 2086215248 * uidA;
        int square = linear * linear;
        int probe = selectorHigh * -961373039 - 1316831794 + selectorLow * -961373039 + maskB * -990 + maskC * 990 + maskD * 990 + uidD * -961372049
                + uidC * 755842709 + uidA * -1858722640 + square * -2040987648;
        // Dispatches on an opaque selector derived from the arguments.
        int selector = selectorHigh * -1156115713 + 1671168000 + -1156115713 * selectorLow + -1856302338 * maskB + maskC * 1856302338
                + 1856302338 * maskD + 700186624 * uidD + -1303117824 * uidC + 314572800 * uidA + 431423488 * square
                + probe * probe * 1361641472;
        if (selector != 1) {
            if (selector != 2) {
                ValuePair pair = (ValuePair) args[0];
                int seed = pairSeed;
                // Reduces to pairSeed + 0x7d, taken modulo 128.
                pairScramble = (((seed ^ 0x7d | seed & 0x7d) << 1) - (~seed & 0x7d | seed & ~0x7d)) % 128;
                // common + (xor | common) equals firstTerm + secondHash, which is first.hashCode()
                // * 31 + second.hashCode(). For example, hashes 2 and 3 give 65.
                int firstTerm = pair.first.hashCode() * 31;
                int secondHash = -(-pair.second.hashCode());
                int common = firstTerm & secondHash;
                // Reduces to pairSeed + 105, taken modulo 128.
                pairScramble = (-2 - ~(pairSeed + 106)) % 128;
                return common + (firstTerm ^ secondHash | common);
            }
            return newPair(args);
        }
        return pairEquals(args);
    }

    @Override
    public final boolean equals(Object obj) {
        Object[] args = {this, obj};
        int firstUid = ObjectUtils.processId();
        int secondUid = ObjectUtils.processId();
        int thirdUid = ObjectUtils.processId();
        // The result is cast to Boolean, so these constants must steer pairHash to pairEquals.
        return (Boolean) pairHash(ObjectUtils.processId(), args, firstUid, thirdUid, secondUid, 42918011, -42918010);
    }

    @Override
    public final int hashCode() {
        Object[] args = {this};
        int firstUid = ObjectUtils.processId();
        int secondUid = ObjectUtils.processId();
        int thirdUid = ObjectUtils.processId();
        // Unboxes an Integer, so these constants must steer pairHash to its hashing branch.
        return ((Integer) pairHash(ObjectUtils.processId(), args, firstUid, thirdUid, secondUid, 1158128860, -1158128860)).intValue();
    }
}
