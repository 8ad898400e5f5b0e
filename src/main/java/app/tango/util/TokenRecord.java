/*
 * Holds one object and two long values, and routes equals, hashCode and Deferred's get through the
 * static dispatch method instead of reading fields directly. Each public method packs its operands
 * into an Object array and takes several MemoryProbe.sampleMemory() readings as extra arguments.
 * dispatch turns those ints into a selector that picks one of five private static operations. The
 * operations share the static stateA and stateB fields: each reads one field, adds a fixed amount
 * through bitwise identities, stores the sum modulo 128 in the other and branches on its parity.
 * currentUptime is a separate cached clock reader.
 */
package app.tango.util;

import android.os.SystemClock;

public final class TokenRecord implements Deferred {
    /**
     * computeHash calls value.hashCode() on this field, and the value comparison in equalsImpl
     * calls value.equals, so a null value throws NullPointerException in either place.
     */
    public final Object value;
    /**
     * Both longs feed shiftValue, which returns first minus its second argument plus second, and
     * feed computeHash through Long.hashCode; equalsImpl compares first before second.
     */
    public final long first;
    public final long second;

    /**
     * Counts every currentUptime call; lastUptime holds the truncated uptime read at the last
     * refresh.
     */
    public static int callCount;
    public static int lastUptime;

    /**
     * Shared by every instance and thread; each operation reads one of these fields and writes the
     * other, always as a result of % 128, so the stored values stay within -127 to 127.
     */
    public static int stateA = 0;
    public static int stateB = 1;

    public TokenRecord(final Object value, final long first, final long second) {
        this.value = value;
        this.first = first;
        this.second = second;
    }

    /**
     * Reads SystemClock.uptimeMillis only when the pre-increment count is a multiple of 7428538
     * and returns the cached value otherwise. The first call (count 0) always refreshes, so calls
     * 0 and 7428538 read the clock and every call between them repeats the value from call 0. The
     * long is cast to int, keeping only its low 32 bits.
     */
    public static int currentUptime() {
        final int count;
        final int mod;

        count = callCount;
        callCount += 1;
        mod = count % 7428538;

        if (mod == 0) {
            lastUptime = (int) SystemClock.uptimeMillis();
        }

        return lastUptime;
    }

    /**
     * args[0] must be a record and args[1] any Number, read through longValue(); the difference is
     * returned boxed as a Long.
     */
    private static Object shiftValue(final Object[] args) {
        final TokenRecord record;
        final long second;
        final long diff;
        final int state;
        final int low;
        final int high;
        final int mixed;
        final int masked;
        final int next;

        record = (TokenRecord) args[0];
        second = ((Number) args[1]).longValue();
        state = stateB;
        // low|high equals high and their xor is high minus low, so mixed is state plus 0x45 (69);
        // with stateB at its initial 1, low is 1, high is 69 and mixed is 70.
        low = state & 0x45;
        high = -(-(state | 0x45));
        mixed = (((low | high) << 1) - (high ^ low)) % 128;
        stateA = mixed;
        // Example: first 10, argument 3 and second 5 give 12; long arithmetic wraps silently on
        // overflow.
        diff = record.first - second + record.second;
        // masked plus (mixed|9) adds 9 to mixed, so the example above leaves stateB at 79.
        masked = mixed & 9;
        next = masked + (mixed ^ 9 | masked);
        stateB = next % 128;

        if (next % 2 == 0) {
            final int fault = 9 / 0;
            return diff;
        }
        return diff;
    }

    /**
     * Returns args[0]'s value field as it is, with no copy.
     */
    private static Object extractValue(final Object[] args) {
        final TokenRecord record;
        final int state;
        final int doubled;
        final int negated;
        final int sum;
        final int parity;
        final Object value;

        record = (TokenRecord) args[0];
        state = stateA;
        // doubled is twice (state|0x19) and negated is minus (state^0x19), so sum is state plus
        // 25; starting from stateA 0, stateB becomes 25.
        doubled = (state ^ 0x19 | state & 0x19) << 1;
        negated = -(~state & 0x19 | state & ~0x19);
        sum = (doubled & negated) + (negated | doubled);
        stateB = sum % 128;
        parity = sum % 2;
        value = record.value;

        if (parity == 0) {
            final int fault = 31 / 0;
        }
        return value;
    }

    /**
     * Builds an int from the value's hashCode, Long.hashCode of first and of second, and one
     * MemoryProbe sample, and returns it boxed as an Integer.
     */
    private static Object computeHash(final Object[] args) {
        final TokenRecord record;
        final int entry;
        final int overlap;
        final int valueHash;
        final int firstHash;
        final int combined;
        final int scaled;
        final int secondHash;
        final int salt;
        final int[] mix;
        final int result;
        final int state;
        final int merged;
        final int shifted;
        final int negated;
        final int next;

        record = (TokenRecord) args[0];
        entry = stateB;
        overlap = entry & 0x7d;
        stateA = (((entry ^ 0x7d | overlap) << 1) - ~-((entry | 0x7d) & ~overlap) - 1) % 128;
        valueHash = record.value.hashCode() * 31;
        firstHash = Long.hashCode(record.first);
        // combined reduces to valueHash plus firstHash, because shared - ~z - 1 equals shared plus
        // z and z here is valueHash|firstHash; for a value hashing to 1 and first equal to 2, it
        // is 31 + 2 = 33.
        final int shared = valueHash & firstHash;
        combined = shared - ~-(-(valueHash ^ firstHash | shared)) - 1;
        // scaled is (31 * value.hashCode() + firstHash) * 31; int multiplication wraps on
        // overflow.
        scaled = combined * 31;
        secondHash = Long.hashCode(record.second);
        salt = MemoryProbe.sampleMemory();

        // The 29 slots hold intermediate values that combine scaled, secondHash and salt through
        // masks and multiplications; each slot reads only earlier slots, so the order of these
        // lines matters.
        mix = new int[29];
        mix[0] = secondHash * 624;
        mix[1] = -~-(-(combined * -19282));
        mix[2] = -2 - ~((mix[0] ^ mix[1]) + ((mix[1] & mix[0]) << 1));
        mix[3] = ~scaled;
        mix[4] = ~scaled & (mix[3] | scaled);
        mix[5] = mix[4] & secondHash;
        mix[6] = (mix[4] | secondHash) & ~mix[5];
        mix[7] = mix[6] & mix[5] | mix[6] ^ mix[5];
        mix[8] = mix[7] ^ salt;
        mix[9] = mix[7] & salt;
        mix[10] = mix[9] & mix[8] | mix[8] ^ mix[9];
        mix[11] = ((mix[10] | ~mix[10]) & ~mix[10]) * 623;
        mix[12] = ((mix[2] ^ mix[11] | mix[2] & mix[11]) << 1) - (~mix[2] & mix[11] | ~mix[11] & mix[2]);
        mix[13] = ~salt & (~salt | salt);
        mix[14] = ~secondHash & (~secondHash | secondHash);
        mix[15] = ~(mix[14] & scaled | (mix[14] & mix[3] | ~mix[14] & scaled));
        mix[16] = mix[13] ^ mix[15];
        mix[17] = mix[13] & mix[15];
        mix[18] = -(-((mix[17] & mix[16] | mix[16] ^ mix[17]) * -623));
        mix[19] = (mix[12] & mix[18]) + (mix[18] | mix[12]);
        mix[20] = ~scaled;
        mix[21] = ~(mix[20] & secondHash | mix[20] ^ secondHash);
        mix[22] = mix[3] & salt;
        mix[23] = (mix[3] | salt) & ~mix[22];
        mix[24] = ~(mix[22] & mix[23] | mix[23] ^ mix[22]);
        mix[25] = mix[21] ^ mix[24];
        mix[26] = mix[21] & mix[24];
        mix[27] = (~(secondHash & salt | secondHash ^ salt) | (mix[26] & mix[25] | mix[25] ^ mix[26])) * 623;
        mix[28] = mix[19] & mix[27];
        result = mix[28] - ~-(-(mix[27] ^ mix[19] | mix[28])) - 1;

        // merged, shifted and negated combine to stateA plus 21 in next, before the modulo.
        state = stateA;
        merged = state | 0x15;
        shifted = merged << 1;
        negated = -(~(state & 0x15) & merged);
        next = ((shifted | negated) << 1) - (negated ^ shifted);
        stateB = next % 128;

        if (next % 2 == 0) {
            throw null;
        }

        return result;
    }

    /**
     * Passes the same record and second argument to dispatch and reads the result as a Long. When
     * that value is positive, the return value is the parity test of stateA plus 21; otherwise the
     * tail at the end runs.
     */
    private static Object checkPositive(final Object[] args) {
        final TokenRecord record;
        final long second;
        final int step;

        record = (TokenRecord) args[0];
        second = ((Number) args[1]).longValue();
        // stateA becomes stateB plus 17 modulo 128, and its parity picks one of two branches whose
        // bodies are identical.
        step = stateB + 17;
        stateA = step % 128;

        if (step % 2 != 0) {
            final int firstSample = MemoryProbe.sampleMemory();
            final int secondSample = MemoryProbe.sampleMemory();

            // Key and offset here sum to 0; the result must be a Long or the cast throws
            // ClassCastException.
            if (((Long) dispatch(1240986253, new Object[]{ record, second },
                    -1240986253,
                    firstSample,
                    MemoryProbe.sampleMemory(),
                    MemoryProbe.sampleMemory(),
                    secondSample))
                    .longValue() > 0L) {
                // -2 - ~x equals x - 1, so next is stateA plus 21; with stateA 18 it is 39, which
                // is stored in stateB and is odd, so true is returned.
                final int next = -2 - ~(stateA + 22);
                stateB = next % 128;

                return next % 2 != 0;
            }
        } else {
            final int firstSample = MemoryProbe.sampleMemory();
            final int secondSample = MemoryProbe.sampleMemory();

            if (((Long) dispatch(1240986253, new Object[]{ record, second },
                    -1240986253,
                    firstSample,
                    MemoryProbe.sampleMemory(),
                    MemoryProbe.sampleMemory(),
                    secondSample))
                    .longValue() > 0L) {
                final int next = -2 - ~(stateA + 22);
                stateB = next % 128;

                return next % 2 != 0;
            }
        }

        final int state = stateB;
        final int overlap = state & 0x41;
        // With overlap = state & 0x41, the expression equals (state^0x41) plus twice overlap, so
        // stateA becomes stateB plus 65.
        final int next = ((state | 0x41) & ~overlap) - ~(overlap << 1) - 1;
        stateA = next % 128;

        if (next % 2 != 0) {
            throw null;
        }
        return false;
    }

    // Derives an operation selector from the key, key offset and salts, then runs that operation on args.
    public static Object dispatch(final int key, final Object[] wrapped, final int keyOffset,
                                  final int firstSalt, final int secondSalt, final int thirdSalt,
                                  final int fourthSalt) {
        // Holds intermediate values for the selector; all arithmetic is 32-bit int and wraps on
        // overflow, so the selector is an exact function of the seven int arguments alone.
        final int[] terms;

        terms = new int[11];

        terms[0] = ~keyOffset;
        terms[1] = ~key;
        terms[2] = ~(terms[0] | terms[1]);
        terms[3] = ~(terms[0] | firstSalt) | terms[2] | ~(terms[1] | firstSalt);
        terms[4] = ~firstSalt;
        terms[5] = ~(terms[1] | terms[4]) | terms[2];
        terms[6] = ~(terms[4] | terms[0]) | key;
        // terms[7] mixes every int input linearly, and its square feeds both later terms.
        terms[7] = keyOffset + key + fourthSalt + (-700610695) * secondSalt + (-1151578525) * thirdSalt;
        terms[8] = terms[7] * terms[7];
        terms[9] = keyOffset * 323709325 - 650539883 + key * 323709049 + terms[3] * 276 + terms[5] * 276
                + terms[6] * 276 + fourthSalt * 323709601 + secondSalt * -499299047 + thirdSalt * 1568885315
                + terms[8] * -395509760;
        terms[10] = 1165304685 * keyOffset + 1030029312 + -1366800679 * key +
                terms[3] * -1762861932 + terms[5] * -1762861932 +
                -1762861932 * terms[6] + -597557248 * fourthSalt + -665714688 * secondSalt + 367394816 * thirdSalt
                + 374145024 * terms[8] +
                terms[9] * terms[9] * -772603904;

        // Selector 2 runs equalsImpl, 1 runs extractValue, 3 runs checkPositive and 4 runs
        // computeHash; any other value, negatives included, runs shiftValue. The caller casts the
        // returned Object to the type that operation produces.
        if (terms[10] == 2) {
            return equalsImpl(wrapped);
        } else if (terms[10] == 1) {
            return extractValue(wrapped);
        } else if (terms[10] == 3) {
            return checkPositive(wrapped);
        } else if (terms[10] == 4) {
            return computeHash(wrapped);
        } else {
            return shiftValue(wrapped);
        }
    }

    /**
     * Compares args[0], a record, with args[1], any object. The same reference gives true, and
     * null or a different class gives false. For another record the fields are checked in the
     * order first, second, value.
     */
    private static Object equalsImpl(final Object[] args) {
        final TokenRecord first;
        final Object other;
        final int state;
        final int toggled;
        final int carry;
        final int mixed;
        final int next;
        boolean equal = false;

        first = (TokenRecord) args[0];
        other = args[1];
        state = stateA;
        // toggled plus carry equals state plus 47, so stateB becomes stateA plus 47.
        toggled = state & ~0x2f | ~state & 0x2f;
        carry = (state & 0x2f) << 1;
        mixed = ((toggled | carry) << 1) - (toggled ^ carry);
        next = mixed % 128;
        stateB = next;

        if (mixed % 2 == 0) {
            final int fault = 89 / 0;

            if (first == other) {
                // Stores state plus 67 (0x43) in stateB before returning true.
                stateB = (((state | 0x43) << 1) - (state ^ 0x43)) % 128;
                return true;
            }
        } else if (first == other) {
            stateB = (((state | 0x43) << 1) - (state ^ 0x43)) % 128;
            return true;
        }

        if (other != null) {
            // overlap plus merged equals next plus 19, which is written to stateA.
            final int overlap = next & 0x13;
            final int merged = next ^ 0x13 | overlap;
            final int sum = (overlap ^ merged) + ((merged & overlap) << 1);
            stateA = sum % 128;

            if (sum % 2 != 0) {
                first.getClass();
                other.getClass();
                throw null;
            }

            // Uses exact class equality rather than instanceof; because the class is final, only
            // records reach the field checks.
            if (first.getClass() == other.getClass()) {
                final TokenRecord record = (TokenRecord) other;

                // When first differs, the result comes from comparing two ints mixed from this
                // record's System.identityHashCode and a MemoryProbe sample, not from the field
                // values; stateA then becomes stateB plus 95.
                if (first.first != record.first) {
                    final int identityHash = System.identityHashCode(first);
                    final int[] mix = new int[37];

                    mix[0] = ~identityHash;
                    mix[1] = ~mix[0] & 0xfbbf9fbf | 0x4406040 & mix[0];
                    mix[2] = mix[0] & 0xfbbf9fbf;
                    mix[3] = -(-((mix[2] & mix[1] | mix[1] ^ mix[2]) * 184));
                    mix[4] = (0x529b2968 ^ mix[3]) + ((mix[3] & 0x529b2968) << 1);
                    mix[5] = ~identityHash;
                    mix[6] = 0x5496849 & mix[5] | ~mix[5] & 0xfab697b6;
                    mix[7] = mix[5] & 0xfab697b6;
                    mix[8] = ~(mix[7] & mix[6] | mix[6] ^ mix[7]);
                    mix[9] = 0x10b013a2 ^ mix[8];
                    mix[10] = mix[8] & 0x10b013a2;
                    mix[11] = mix[10] & mix[9] | mix[9] ^ mix[10];
                    mix[12] = 0xfef6f7f6 & mix[11] | ~mix[11] & 0x1090809;
                    mix[13] = mix[11] & 0x1090809;
                    mix[14] = -~((mix[13] & mix[12] | mix[12] ^ mix[13]) * 184);
                    mix[15] = -2 - ~((mix[4] & mix[14]) + (mix[14] | mix[4]));

                    final int salt = MemoryProbe.sampleMemory();

                    mix[16] = ~salt;
                    mix[17] = 0x2e3efaba & mix[16] | ~mix[16] & 0xd1c10545;
                    mix[18] = mix[16] & 0xd1c10545;
                    mix[19] = mix[17] & mix[18] | mix[17] ^ mix[18];
                    mix[20] = 0x3100cb49 & mix[19] | ~mix[19] & 0xceff34b6;
                    mix[21] = mix[19] & 0xceff34b6;
                    mix[22] = ~(mix[21] & mix[20] | mix[20] ^ mix[21]);
                    mix[23] = ~mix[22] & 0xc0c10404 | 0x3f3efbfb & mix[22];
                    mix[24] = mix[22] & 0xc0c10404;
                    mix[25] = -(-((mix[24] & mix[23] | mix[23] ^ mix[24]) * -828));
                    mix[26] = 0x8e7bc1cf & mix[25];
                    mix[27] = ((mix[25] | 0x8e7bc1cf) & ~mix[26]) - ~-(-(mix[26] << 1)) - 1;
                    mix[28] = (salt | mix[16]) & ~salt;
                    mix[29] = ~mix[28] & 0xdfff35f7 | 0x2000ca08 & mix[28];
                    mix[30] = mix[28] & 0xdfff35f7;
                    mix[31] = (mix[30] & mix[29] | mix[29] ^ mix[30]) * -828;
                    mix[32] = mix[27] & mix[31];
                    mix[33] = mix[31] ^ mix[27] | mix[32];
                    mix[34] = (mix[32] ^ mix[33]) + ((mix[33] & mix[32]) << 1);
                    mix[35] = mix[34] & 0x828d71e0;
                    mix[36] = -(-(0x828d71e0 ^ mix[34] | mix[35]));

                    final boolean result = mix[15] <= (mix[35] & mix[36]) + (mix[36] | mix[35]);
                    stateA = (stateB + 95) % 128;
                    return result;
                }

                // When only second differs, the returned flag is true exactly when stateA plus 47
                // is even, and stateB ends as stateA plus 1.
                if (first.second != record.second) {
                    final int current = stateA;
                    final int sumSecond = (current & 0x2f) + (current | 0x2f);
                    stateB = sumSecond % 128;

                    if (sumSecond % 2 == 0) {
                        equal = true;
                    }

                    final int incremented = (current ^ 1) + ((current & 1) << 1);
                    stateB = incremented % 128;

                    if (incremented % 2 == 0) {
                        throw null;
                    }
                    return equal;
                }

                // Reached only when both longs match, so value equality decides the result.
                final boolean valuesEqual = first.value.equals(record.value);
                final int step = stateA + 85;
                stateB = step % 128;

                if (step % 2 == 0) {
                    final int fault = 11 / 0;
                    return valuesEqual;
                }
                return valuesEqual;
            }
        }

        // Reached for a null or different-class argument; stateB becomes stateA plus 11 and false
        // is returned.
        final int current = stateA;
        final int toggledTail = current & ~0xb | ~current & 0xb;
        final int carryTail = (current & 0xb) << 1;
        stateB = (((toggledTail | carryTail) << 1) - (carryTail ^ toggledTail)) % 128;
        return false;
    }

    @Override
    public final boolean equals(final Object other) {
        // Four memory samples fill the salt arguments, and the first two are taken before
        // dispatch's argument list is built. Key plus offset is 2. The result is unboxed as a
        // Boolean, so any other result type throws ClassCastException.
        final int firstSample = MemoryProbe.sampleMemory();
        final int secondSample = MemoryProbe.sampleMemory();

        return ((Boolean) dispatch(461656002, new Object[]{ this, other },
                -461656000,
                firstSample,
                MemoryProbe.sampleMemory(),
                MemoryProbe.sampleMemory(),
                secondSample))
                .booleanValue();
    }

    @Override
    public final Object get() {
        // The offset expression (-(~-121816471)) evaluates to -121816470, so key plus offset is 1;
        // the result is returned exactly as dispatch produced it.
        final int firstSample = MemoryProbe.sampleMemory();
        final int secondSample = MemoryProbe.sampleMemory();

        return dispatch(121816471,
                new Object[]{ this },
                (-(~-121816471)),
                firstSample,
                MemoryProbe.sampleMemory(),
                MemoryProbe.sampleMemory(),
                secondSample);
    }

    @Override
    public final int hashCode() {
        final Object[] args;
        final int firstSample;
        final int secondSample;

        // Key plus offset is 4; the result is unboxed from Integer, so a null or non-Integer
        // result throws.
        args = new Object[1];
        args[0] = this;
        firstSample = MemoryProbe.sampleMemory();
        secondSample = MemoryProbe.sampleMemory();

        return (Integer) dispatch(539002228, args, -539002224, firstSample, MemoryProbe.sampleMemory(),
                MemoryProbe.sampleMemory(), secondSample);
    }
}
