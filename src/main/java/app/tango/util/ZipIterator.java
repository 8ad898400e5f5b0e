/*
 * Walks two iterators in step, yielding each pair of their next elements as a ValuePair and
 * removing from both. hasNext, next and remove each pass the iterator to the static dispatch
 * method along with Pair2 thread-id samples, and dispatch's computed selector picks the operation.
 * nextImpl itself calls dispatch again before any pairing happens. The operations share the static
 * stateNext and stateZip fields across every instance: each reads one field, adds a fixed amount
 * and stores the result modulo 128 in the other.
 */
package app.tango.util;

import java.util.Iterator;

public final class ZipIterator implements Iterator {
    /**
     * The two sources are advanced and removed from together, always left before right.
     */
    public final Iterator left;
    public final Iterator right;

    /**
     * Call counter and cached value for currentElapsed.
     */
    public static int callCountZip;
    public static int lastElapsed;

    public static int stateNext = 1;
    public static int stateZip = 0;

    public ZipIterator(final Iterator left, final Iterator right) {
        this.left = left;
        this.right = right;
    }

    /**
     * Reads Process.getStartElapsedRealtime, the elapsed realtime at which this process started,
     * only when the pre-increment counter is a multiple of 5069510, and returns the cached value
     * otherwise. Call 0 always reads it, and the long is truncated to int.
     */
    public static int currentElapsed() {
        final int count;
        final int mod;

        count = callCountZip;
        callCountZip += 1;
        mod = count % 5069510;

        if (mod == 0) {
            lastElapsed = (int) android.os.Process.getStartElapsedRealtime();
        }

        return lastElapsed;
    }

    /**
     * Builds a ZipIterator from args[0] and args[1], both cast to Iterator.
     */
    public static Object create(final Object[] args) {
        final Iterator left;
        final Iterator right;
        final ZipIterator iterator;
        final int state;
        final int toggled;
        final int carry;
        final int sum;

        left = (Iterator) args[0];
        right = (Iterator) args[1];
        iterator = new ZipIterator(left, right);

        state = stateNext;
        // toggled plus carry equals state plus 0x33 (51), so stateZip becomes 52 from the initial
        // stateNext of 1.
        toggled = state & ~0x33 | ~state & 0x33;
        carry = (state & 0x33) << 1;
        sum = ((toggled | carry) << 1) - (carry ^ toggled);
        stateZip = sum % 128;

        if (sum % 2 != 0) {
            throw null;
        }

        return iterator;
    }

    /**
     * Forwards args[0] to dispatch with a fixed key and offset that sum to 0 and four thread-id
     * samples as salts, then casts the result to ValuePair.
     */
    public static Object nextImpl(final Object[] args) {
        final Object[] forwarded;
        final int firstSample;
        final int secondSample;
        final int thirdSample;
        final ValuePair pair;
        final int state;
        final int sum;

        forwarded = new Object[]{ (ZipIterator) args[0] };

        // Sets stateZip to stateNext plus 9 before the nested call, which writes both state fields
        // itself.
        stateZip = ((stateNext & 9) + (stateNext | 9)) % 128;
        firstSample = Pair2.threadId();
        secondSample = Pair2.threadId();
        thirdSample = Pair2.threadId();

        pair = (ValuePair) dispatch(Pair2.threadId(), thirdSample, 616493328,
                forwarded,
                firstSample,
                secondSample,
                -616493328);

        state = stateNext;
        // Read after the nested call, so it sees whatever state that call left; the sum is
        // stateNext plus 39.
        sum = (state & 0x27) + (state | 0x27);
        stateZip = sum % 128;

        if (sum % 2 != 0) {
            throw null;
        }

        return pair;
    }

    /**
     * True only when both iterators report more elements; right is queried only when left has
     * more, so an exhausted left never reaches right's hasNext.
     */
    public static Object hasNextImpl(final Object[] wrapped) {
        final ZipIterator it;
        final int state;
        final int toggled;
        final int carry;
        final int sum;

        it = (ZipIterator) wrapped[0];
        state = stateZip;
        // toggled plus twice the shared bits gives state plus 0x75 (117) for stateNext.
        toggled = state ^ 0x75;
        carry = (state & 0x75) << 1;
        sum = (toggled ^ carry) + ((carry & toggled) << 1);
        stateNext = sum % 128;

        lookup:
        {
            if (sum % 2 == 0) {
                final boolean leftHasNext = it.left.hasNext();
                final int fault = 70 / 0;

                if (!leftHasNext) {
                    break lookup;
                }
            } else if (!it.left.hasNext()) {
                break lookup;
            }

            if (it.right.hasNext()) {
                // Sets stateZip to stateNext plus 9.
                final int step = stateNext + 9;
                stateZip = step % 128;

                if (step % 2 != 0) {
                    throw null;
                }
                return true;
            }
        }

        // When either side is exhausted, two Pair2 thread-id samples feed a 42-slot mix; false is
        // returned when mix[14] does not exceed the sum compared with it.
        final int firstSample = Pair2.threadId();
        final int[] mix = new int[42];

        mix[0] = 0xe7b3ecd3 & firstSample;
        mix[1] = ~mix[0] & (0xe7b3ecd3 | firstSample);
        mix[2] = ~(mix[1] & mix[0] | mix[1] ^ mix[0]);
        mix[3] = 0x2fb7912a & mix[2];
        mix[4] = (mix[2] | 0x2fb7912a) & ~mix[3];
        mix[5] = -(-((mix[4] & mix[3] | mix[4] ^ mix[3]) * -465));
        mix[6] = (0xa8c8b43d ^ mix[5]) + ((mix[5] & 0xa8c8b43d) << 1);
        mix[7] = 0x2fb7912a & firstSample;
        mix[8] = ~mix[7] & (0x2fb7912a | firstSample);
        mix[9] = mix[7] & mix[8] | mix[8] ^ mix[7];
        mix[10] = ((mix[9] | ~mix[9]) & ~mix[9] | 0xe7b3ecd3) * 930;
        mix[11] = (mix[6] & mix[10]) + (mix[10] | mix[6]);
        mix[12] = firstSample ^ 0xe7b3ecd3 | mix[0];
        mix[13] = -~-(-((mix[12] & 0x2fb7912a | mix[12] ^ 0x2fb7912a) * 465));
        mix[14] = ((mix[11] | mix[13]) << 1) - (mix[13] ^ mix[11]) - 1;

        final int secondSample = Pair2.threadId();

        mix[15] = ~secondSample;
        mix[16] = ~mix[15] & 0xd773a2c2 | 0x288c5d3d & mix[15];
        mix[17] = 0xd773a2c2 & mix[15];
        mix[18] = ~(mix[16] & mix[17] | mix[16] ^ mix[17]);
        mix[19] = mix[18] & 0x28801d39;
        mix[20] = ((mix[18] | 0x28801d39) & ~mix[19] | mix[19]) * 98;
        mix[21] = (0xedca6cab & mix[20]) + (mix[20] | 0xedca6cab);
        mix[22] = 0xfe801ffb & mix[15];
        mix[23] = (mix[15] | 0xfe801ffb) & ~mix[22];
        mix[24] = ~(mix[23] & mix[22] | mix[23] ^ mix[22]);
        mix[25] = 0xd773a2c2 & mix[24];
        mix[26] = (mix[24] | 0xd773a2c2) & ~mix[25];
        mix[27] = mix[26] & mix[25] | mix[26] ^ mix[25];
        mix[28] = 0x17fe004 & secondSample;
        mix[29] = (0x17fe004 | secondSample) & ~mix[28];
        mix[30] = ~(mix[29] & mix[28] | mix[29] ^ mix[28]);
        mix[31] = mix[27] & mix[30];
        mix[32] = (mix[27] | mix[30]) & ~mix[31];
        mix[33] = (mix[32] & mix[31] | mix[32] ^ mix[31]) * -49;
        mix[34] = (mix[21] & mix[33]) + (mix[33] | mix[21]);
        mix[35] = 0xd773a2c2 ^ secondSample;
        mix[36] = secondSample & 0xd773a2c2;
        mix[37] = ~(mix[36] & mix[35] | mix[35] ^ mix[36]);
        mix[38] = mix[37] & 0xd60002c2;
        mix[39] = (mix[37] | 0xd60002c2) & ~mix[38];
        mix[40] = (mix[39] & mix[38] | mix[39] ^ mix[38]) * 49;
        mix[41] = mix[34] & mix[40];

        if (mix[14] > mix[41] - ~(mix[40] ^ mix[34] | mix[41]) - 1) {
            throw null;
        }

        return false;
    }

    /**
     * Removes the last-returned element from left, then from right; if left's remove throws, right
     * is not touched. stateNext becomes stateZip plus 17.
     */
    public static Object removeImpl(final Object[] args) {
        final ZipIterator iterator;
        final int state;
        final int sum;

        iterator = (ZipIterator) args[0];
        state = stateZip;
        sum = (state & 17) + (state | 17);
        stateNext = sum % 128;

        if (sum % 2 == 0) {
            iterator.left.remove();
            iterator.right.remove();
            throw null;
        }

        iterator.left.remove();
        iterator.right.remove();
        return null;
    }

    // Derives an operation selector from the key, key offset and salts, then runs that operation on args.
    public static Object dispatch(
            final int firstSalt,
            final int secondSalt,
            final int key,
            final Object[] wrapped,
            final int thirdSalt,
            final int fourthSalt,
            final int keyOffset
    ) {
        // All arithmetic wraps as 32-bit int, so the selector depends only on the seven int
        // arguments.
        final int[] r;

        r = new int[9];
        r[0] = ~key;
        r[1] = ~thirdSalt | r[0];
        r[2] = ~keyOffset | ~r[1];
        r[3] = thirdSalt | r[0];
        r[4] = ~(r[1] | keyOffset);
        r[5] = key + keyOffset + fourthSalt + 1075552530 * secondSalt + -1519595880 * firstSalt;
        r[6] = r[5] * r[5];
        r[7] = key * 251836610 + 257048825 + keyOffset * 251838484 +
                r[2] * 937 + r[3] * -937 + r[4] * 937 +
                fourthSalt * 251837547 + secondSalt * 1710852742 + firstSalt * -1855850104
                + r[6] * -1244921856;
        r[8] = -1050772794 * key + -1639710720 + -2116975300 * keyOffset
                + r[2] * -533101253 + 533101253 * r[3] + -533101253 * r[4]
                + -1583874048 * fourthSalt + -189792256 * secondSalt + 1111490560 * firstSalt
                + 1415839744 * r[6] +
                r[7] * r[7] * -1300496384;

        // Selector 2 runs removeImpl, 1 runs nextImpl, 4 runs create and 3 runs hasNextImpl; any
        // other value runs nextPairImpl. Parameter order differs from TokenRecord.dispatch: key
        // comes third and keyOffset last.
        if (r[8] == 2) {
            return removeImpl(wrapped);
        } else if (r[8] == 1) {
            return nextImpl(wrapped);
        } else if (r[8] == 4) {
            return create(wrapped);
        } else if (r[8] == 3) {
            return hasNextImpl(wrapped);
        } else {
            return nextPairImpl(wrapped);
        }
    }

    /**
     * Advances left, then right, and builds a ValuePair from both elements through
     * ValuePair.pairHash, using ObjectUtils process-id samples. If right is exhausted, its next()
     * throws after left has already advanced, leaving the two sides out of step.
     */
    public static Object nextPairImpl(final Object[] args) {
        final ZipIterator it;
        final ValuePair pair;
        final Object leftVal;
        final Object rightVal;
        final int state;
        final int sum;

        it = (ZipIterator) args[0];
        state = stateZip;
        // Sets stateNext to stateZip plus 71; the parity chooses between two branches that build
        // the pair the same way.
        sum = (state & 71) + (state | 71);
        stateNext = sum % 128;

        if (sum % 2 != 0) {
            leftVal = it.left.next();
            rightVal = it.right.next();
            final Object[] values = new Object[]{leftVal, rightVal};
            final int firstSample = ObjectUtils.processId();
            final int secondSample = ObjectUtils.processId();
            final int thirdSample = ObjectUtils.processId();
            pair = (ValuePair) ValuePair.pairHash(ObjectUtils.processId(),
                    values,
                    firstSample,
                    thirdSample,
                    secondSample,
                    -148684418,
                    148684420);
        } else {
            leftVal = it.left.next();
            rightVal = it.right.next();
            final Object[] values = new Object[]{leftVal, rightVal};
            final int firstSample = ObjectUtils.processId();
            final int secondSample = ObjectUtils.processId();
            final int thirdSample = ObjectUtils.processId();
            pair = (ValuePair) ValuePair.pairHash(ObjectUtils.processId(),
                    values,
                    firstSample,
                    thirdSample,
                    secondSample,
                    -148684418,
                    148684420);

            throw null;
        }

        return pair;
    }

    @Override
    public final boolean hasNext() {
        final int firstSample = Pair2.threadId();
        final int secondSample = Pair2.threadId();
        final int thirdSample = Pair2.threadId();

        // Key 30954819 plus offset -30954816 is 3; the result is unboxed as a Boolean.
        return ((Boolean) dispatch(Pair2.threadId(), thirdSample,
                30954819,
                new Object[]{this},
                firstSample,
                secondSample,
                -30954816))
                .booleanValue();
    }

    @Override
    public final Object next() {
        final int firstSample = Pair2.threadId();
        final int secondSample = Pair2.threadId();
        final int thirdSample = Pair2.threadId();

        // Key plus offset is 1; dispatch's result is returned unchanged.
        return dispatch(Pair2.threadId(), thirdSample,
                -279242289,
                new Object[]{this},
                firstSample,
                secondSample,
                279242290);
    }

    @Override
    public final void remove() {
        final int firstSample = Pair2.threadId();
        final int secondSample = Pair2.threadId();
        final int thirdSample = Pair2.threadId();

        // Key plus offset is 2; dispatch's result is discarded.
        dispatch(Pair2.threadId(), thirdSample,
                -1851962139,
                new Object[]{this},
                firstSample,
                secondSample,
                1851962141);
    }
}
