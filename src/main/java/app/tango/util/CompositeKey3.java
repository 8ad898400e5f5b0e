/*
 * Value key built from a Triple, a Chain and a ServiceConfig, with equals and hashCode defined
 * over all three fields. Both overrides pack their arguments into an Object[] and call the static
 * dispatch with a fixed code/check pair and salts from IdSource.nextId. dispatch then runs either
 * computeHash or equalsImpl. guard and phase are shared static counters that each method reads and
 * rewrites modulo 128.
 */
package app.tango.util;

public final class CompositeKey3 {

    public static int guard;
    public static int phase = 1;

    public final Triple first;

    public final Chain second;

    /**
     * Unlike first and second, this field is not final. Replacing it changes both equals and
     * hashCode, so it must not be reassigned while the instance sits in a hash-based collection.
     */
    public ServiceConfig handler;

    public CompositeKey3(final Triple first, final Chain second, final ServiceConfig handler) {
        super();
        this.first = first;
        this.second = second;
        this.handler = handler;
    }

    /**
     * Expects args[0] to be a CompositeKey3 and returns the hash as a boxed Integer; first, second
     * and handler must all be non-null because hashCode is called on each directly.
     */
    public static Object computeHash(Object[] args) {
        CompositeKey3 self = (CompositeKey3) args[0];
        int step = CompositeKey3.phase + 44;
        guard = (~step + (step << 1)) % 128;
        int firstHash = self.first.hashCode();
        int firstTimes31 = firstHash * 31;
        int secondHash = self.second.hashCode();
        int identityHash = System.identityHashCode(self);
        int secondScaled = secondHash * -563;
        int firstScaled = firstHash * 17515;
        int mix4 = ((secondScaled | firstScaled) << 1) - (firstScaled ^ secondScaled);
        int notSecond = ~secondHash;
        int notFirst = ~firstTimes31;
        int mix7 = ~firstTimes31 & (notFirst | firstTimes31);
        int notIdentity = ~identityHash;
        int mix9 = ~(mix7 & notIdentity | mix7 ^ notIdentity);
        int mix10 = mix9 & notSecond | (~mix9 & notSecond | ~notSecond & mix9);
        int mix11 = firstTimes31 & notIdentity | identityHash & notFirst;
        int mix12 = firstTimes31 & identityHash;
        int mix13 = ~(mix11 & mix12 | mix11 ^ mix12);
        int mix14 = mix10 ^ mix13;
        int mix15 = mix10 & mix13;
        int mix16 = (mix15 & mix14 | mix14 ^ mix15) * -564;
        int mix17 = mix4 & mix16;
        int mix18 = ((mix16 | mix4) & ~mix17) - ~-(-(mix17 << 1)) - 1;
        int mix19 = notSecond & notFirst | ~notSecond & firstTimes31;
        int mix20 = notSecond & firstTimes31;
        int mix21 = mix19 & mix20 | mix19 ^ mix20;
        int mix22 = mix21 & notIdentity | ~mix21 & identityHash;
        int mix23 = identityHash & mix21;
        int mix24 = ~(mix23 & mix22 | mix22 ^ mix23) * 1128;
        int mix25 = ~mix24 & mix18 | ~mix18 & mix24;
        int mix26 = (mix24 & mix18) << 1;
        int mix27 = (mix25 ^ mix26) + ((mix26 & mix25) << 1);
        int mix28 = notSecond & notIdentity;
        int mix29 = (notSecond | notIdentity) & ~mix28;
        int mix30 = ~(mix29 & mix28 | mix29 ^ mix28);
        int mix31 = secondHash & firstTimes31;
        int mix32 = (firstTimes31 | secondHash) & ~mix31;
        int mix33 = ~(mix32 & mix31 | mix32 ^ mix31);
        int mix34 = mix30 ^ mix33;
        int mix35 = mix30 & mix33;
        int mix36 = -(-((mix35 & mix34 | mix34 ^ mix35) * 564));
        int mix37 = mix27 & mix36;
        int mix38 = (mix36 | mix27) & ~mix37;
        int mix39 = -(-(mix37 << 1));
        // partial equals 31 * (mix27 + mix36): mix38 and mix39 are the xor and the doubled and of
        // those two values, and ((a|b)<<1)-(a^b) equals a+b. mix27 is likewise the sum mix18 +
        // mix24.
        int partial = (((mix38 | mix39) << 1) - (mix38 ^ mix39)) * 31;
        int handlerHash = -(-self.handler.hashCode());
        int mix42 = ~handlerHash & partial | ~partial & handlerHash;
        int mix43 = -(-((handlerHash & partial) << 1));
        // mix42 is the xor and mix43 twice the and of handlerHash and partial, so hash = partial +
        // handler.hashCode(); for example, a partial of 62 and a handler hash of 5 give 67.
        int hash = (mix42 & mix43) + (mix43 | mix42);
        int current = CompositeKey3.phase;
        int next = (current & ~0x45 | ~current & 0x45) - ~-(-((current & 0x45) << 1)) - 1;
        guard = next % 128;
        if (next % 2 != 0) {
            int trap = 42 / 0;
            return hash;
        }
        return hash;
    }

    // The key arguments select which implementation runs.
    public static Object dispatch(int code, int saltA, int saltB, int saltC, Object[] args, int check, int saltD) {
        // Any selector value other than 1 runs computeHash, and exactly 1 runs equalsImpl.
        int notCheck = ~check;
        int maskA = ~(saltB | notCheck);
        int maskB = code | maskA;
        int notCode = ~code;
        int maskC = maskA | ~(notCheck | notCode);
        int maskD = ~(notCheck | code) | ~(notCode | check);
        int seed = check + code + saltD + 513088896 * saltA + -1342203445 * saltC;
        int seedSquared = seed * seed;
        int mix = check * -363642324 - 614971735 + code * -363641282 + maskB * -1042 + maskC * 1042 + maskD * 521
                + saltD * -363641803 + saltA * -2127225984 + saltC * -1080704249 + seedSquared * -1523187712;
        if (665020156 * check + 661520384 + 1303681286 * code + -638661130 * maskB + 638661130 * maskC
                + 319330565 * maskD + 984350720 * saltD + -771751936 * saltA + 1382285312 * saltC
                + -350355456 * seedSquared + mix * mix * -227409920 != 1) {
            return computeHash(args);
        }
        return equalsImpl(args);
    }

    /**
     * Expects args[0] to be the receiver and args[1] the object compared with it, and returns a
     * Boolean.
     */
    public static Object equalsImpl(Object[] args) {
        CompositeKey3 self = (CompositeKey3) args[0];
        boolean result = true;
        Object other = args[1];
        int guardValue = CompositeKey3.guard;
        int step = ((guardValue | 0x67) << 1) - (guardValue ^ 0x67);
        CompositeKey3.phase = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        // The same-instance case is settled before any field is read.
        if (self == other) {
            int firstStep = ((guardValue ^ 0x19 | guardValue & 0x19) << 1)
                    - ~-(guardValue & ~0x19 | ~guardValue & 0x19) - 1;
            CompositeKey3.phase = firstStep % 128;
            if (firstStep % 2 == 0) {
                result = false;
            }
            int low = guardValue & 7;
            int secondStep = low + (guardValue ^ 7 | low);
            CompositeKey3.phase = secondStep % 128;
            if (secondStep % 2 == 0) {
                int trap = 75 / 0;
                return result;
            }
            return result;
        }
        // A null argument, or one of a different runtime class, falls through to the shared FALSE
        // return at the end.
        if (other != null) {
            int xorPart = guardValue ^ 0x31;
            int carry = -(-((guardValue & 0x31) << 1));
            CompositeKey3.phase = (((xorPart | carry) << 1) - (carry ^ xorPart)) % 128;
            // Classes are compared exactly; because the class is final, this matches an instanceof
            // test.
            if (self.getClass() == other.getClass()) {
                CompositeKey3 that = (CompositeKey3) other;
                // Fields are compared in the order first, second, handler, stopping at the first
                // mismatch. equals is called on this instance's fields, so those must be non-null,
                // while the other object's fields may be null.
                if (!self.first.equals(that.first)) {
                    int current = CompositeKey3.phase;
                    int shifted = (current | 0x65) << 1;
                    int negated = -(~current & 0x65 | current & ~0x65);
                    CompositeKey3.guard = ((shifted ^ negated) + ((negated & shifted) << 1)) % 128;
                    return Boolean.FALSE;
                }
                if (!self.second.equals(that.second)) {
                    int next = (CompositeKey3.guard + 47) % 128;
                    CompositeKey3.phase = next;
                    int sum = (next & 0x61) + (next | 0x61);
                    CompositeKey3.guard = sum % 128;
                    if (sum % 2 != 0) {
                        throw null;
                    }
                    return Boolean.FALSE;
                }
                // Reached only when first and second both match, so the handler comparison alone
                // decides the result.
                boolean fieldsEqual = self.handler.equals(that.handler);
                int latest = CompositeKey3.guard;
                int low = latest & 9;
                int sum = ((latest | 9) & ~low) + (low << 1);
                CompositeKey3.phase = sum % 128;
                if (sum % 2 == 0) {
                    int trap = 44 / 0;
                    return fieldsEqual;
                }
                return fieldsEqual;
            }
        }
        // Shared exit for null arguments and arguments of another class.
        int current = CompositeKey3.phase;
        int shifted = (current | 1) << 1;
        int negated = -(~current & 1 | current & ~1);
        CompositeKey3.guard = ((shifted ^ negated) + ((negated & shifted) << 1)) % 128;
        return Boolean.FALSE;
    }

    @Override
    public final boolean equals(Object object) {
        Object[] args = new Object[]{this, object};
        int callId0 = IdSource.nextId();
        int callId1 = IdSource.nextId();
        return (Boolean) dispatch(-1015253145, IdSource.nextId(), callId0, IdSource.nextId(), args, 1015253146, callId1);
    }

    @Override
    public final int hashCode() {
        Object[] args = new Object[]{this};
        int callId0 = IdSource.nextId();
        int callId1 = IdSource.nextId();
        return ((Integer) dispatch(1082431004, IdSource.nextId(), callId0, IdSource.nextId(), args, -1082431004, callId1)).intValue();
    }
}
