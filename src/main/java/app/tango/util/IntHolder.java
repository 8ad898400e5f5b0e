/*
 * Wraps one final int and builds it through a nested mutable Builder. equals, hashCode and
 * toString pack their arguments into an array and call dispatch with a fixed key pair plus four
 * values from OpaqueSeeds. dispatch reduces these to a selector and runs newBuilder, equalsImpl, a
 * hex-string branch or hashValue. Builder works the same way: its dispatch either sets flag bits
 * through applyFlag or copies its value into a new IntHolder. The static state and step counters
 * of both classes are rewritten modulo 128 on each call.
 */
package app.tango.util;

public final class IntHolder {
    public static int state;
    public static int step = 1;
    public final int value;

    public IntHolder(int value) {
        this.value = value;
    }

    /**
     * Ignores args and returns a Builder whose value starts at 0.
     */
    public static Object newBuilder(Object[] args) {
        Builder builder = new Builder((byte) 0);
        int next = step + 95;
        state = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return builder;
    }

    /**
     * The hash is the held value itself, boxed, so holders with equal values hash alike.
     */
    public static Object hashValue(Object[] args) {
        IntHolder holder = (IntHolder) args[0];
        int current = IntHolder.step;
        state = (current + 17) % 128;
        int value = holder.value;
        // (c & 0x58) + (c | 0x58) is c + 88, and -2 - ~x is x - 1, so this is step + 87; with step
        // 1 it gives 88.
        int next = -2 - ~((current & 0x58) + (current | 0x58));
        state = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return value;
    }

    // The operation is selected by an opaque function of the key arguments.
    public static Object dispatch(int noiseW, int noiseV, int noiseX, int noiseY, int keyLow, int keyHigh, Object[] args) {
        // Only keyLow and keyHigh are fixed by the callers; the other inputs come from
        // OpaqueSeeds. All products wrap silently in 32-bit int arithmetic.
        int notKeyLow = ~keyLow;
        int notNoiseX = ~noiseX;
        int firstBits = ~(notKeyLow | notNoiseX);
        int notKeyHigh = ~keyHigh;
        int secondBits = ~(notNoiseX | notKeyHigh | keyLow) | ~(notKeyLow | noiseX);
        int thirdBits = ~(noiseX | notKeyHigh) | ~(notKeyLow | notKeyHigh);
        int linear = keyLow + keyHigh + noiseY + 1941422536 * noiseV + -555707305 * noiseW;
        int linearSquared = linear * linear;
        int mixed = keyLow * 487360618 - 1291405921 + keyHigh * 487360618 + firstBits * 543 + secondBits * 543 + thirdBits * 543 + noiseY * 487361161
                + noiseV * -1188264952 + noiseW * 624576655 + linearSquared * -25952256;
        int selector = keyLow * -2131549542 + 177471488 + -2131549542 * keyHigh + firstBits * -207299225 + secondBits * -207299225
                + -207299225 * thirdBits + 1956118528 * noiseY + -1363148800 * noiseV + 2141716480 * noiseW + -573308928 * linearSquared
                + mixed * mixed * 74186752;
        // Selector 1 makes a builder, 2 compares, 3 formats as hex, and any other value hashes.
        // Each caller's key pair sums to the branch whose result type it casts to: equals 2,
        // toString 3, hashCode 0.
        if (selector != 1) {
            if (selector != 2) {
                if (selector != 3) {
                    return hashValue(args);
                }
                IntHolder holder = (IntHolder) args[0];
                IntHolder.state = (step + 87) % 128;
                // Integer.toHexString treats the value as unsigned, so -1 gives ffffffff.
                String text = Integer.toHexString(holder.value);
                int current = IntHolder.state;
                // 2 * (s | 0x21) - (s ^ 0x21) equals s + 33, so step becomes (state + 33) % 128.
                int left = (current | 0x21) << 1;
                int right = -(current ^ 0x21);
                step = ((left & right) + (left | right)) % 128;
                return text;
            }
            return equalsImpl(args);
        }
        return newBuilder(args);
    }

    /**
     * args[0] is the receiver and args[1] the other object, which may be null or of another type.
     */
    public static Object equalsImpl(Object[] args) {
        boolean fallback = false;
        IntHolder holder = (IntHolder) args[0];
        Object other = args[1];
        int current = IntHolder.state;
        int shared = current & 0x67;
        int either = current | 0x67;
        // shared ^ either plus twice shared & either is plain addition, here state + 103.
        int next = ((shared ^ either) + ((shared & either) << 1)) % 128;
        IntHolder.step = next;
        // The same reference counts as equal without reading the value.
        if (holder == other) {
            IntHolder.step = ((current & 0x39) + (current | 0x39)) % 128;
            return true;
        }
        if (other != null) {
            int overlap = next & 0x45;
            // This works out to next + 69 modulo 128.
            IntHolder.state = ((~overlap & (next | 0x45)) - ~-(-(overlap << 1)) - 1) % 128;
            // IntHolder is final, so an exact class match is the same as instanceof for a non-null
            // argument.
            if (holder.getClass() == other.getClass()) {
                IntHolder that = (IntHolder) other;
                if (holder.value == that.value) {
                    int stepNow = IntHolder.step;
                    int sum = (stepNow ^ 0x41) + ((stepNow & 0x41) << 1);
                    IntHolder.state = sum % 128;
                    return sum % 2 == 0 ? true : fallback;
                }
                int stateNow = IntHolder.state;
                int masked = stateNow & 0x11;
                int sum = masked + (stateNow ^ 0x11 | masked);
                IntHolder.step = sum % 128;
                if (sum % 2 == 0) {
                    int trap = 60 / 0;
                    return Boolean.FALSE;
                }
                return Boolean.FALSE;
            }
        }
        // Null or other-class arguments reach here and compare unequal.
        int stepNow = IntHolder.step;
        int masked = stepNow & 0x77;
        int combined = -(-(stepNow ^ 0x77 | masked));
        // This works out to step + 119 modulo 128.
        IntHolder.state = ((masked ^ combined) + ((combined & masked) << 1)) % 128;
        return Boolean.FALSE;
    }

    @Override
    public final boolean equals(Object o) {
        // The order matters: equalsImpl reads args[0] as the receiver and args[1] as the argument.
        Object[] args = {this, o};
        int noiseX = OpaqueSeeds.next();
        int noiseY = OpaqueSeeds.next();
        int noiseV = OpaqueSeeds.next();
        return (Boolean) dispatch(OpaqueSeeds.next(), noiseV, noiseX, noiseY, 767359135, -767359133, args);
    }

    @Override
    public final int hashCode() {
        Object[] args = {this};
        int noiseX = OpaqueSeeds.next();
        int noiseY = OpaqueSeeds.next();
        int noiseV = OpaqueSeeds.next();
        // Unboxes the Integer that hashValue boxed.
        return ((Integer) dispatch(OpaqueSeeds.next(), noiseV, noiseX, noiseY, -1003719827, 1003719827, args)).intValue();
    }

    @Override
    public final String toString() {
        Object[] args = {this};
        int noiseX = OpaqueSeeds.next();
        int noiseY = OpaqueSeeds.next();
        int noiseV = OpaqueSeeds.next();
        return (String) dispatch(OpaqueSeeds.next(), noiseV, noiseX, noiseY, -1571311713, 1571311716, args);
    }

    /**
     * The byte marker is ignored; this delegates to the one-argument constructor.
     */
    public IntHolder(int value, byte marker) {
        this(value);
    }

    /**
     * Mutable accumulator for the int that becomes an IntHolder; value starts at 0.
     */
    public static final class Builder {
        public static int state;
        public static int step = 1;
        public int value;

        public Builder(byte marker) {
            this();
        }

        // Builds the holder or applies a flag, selected by the key arguments.
        public static Object dispatch(int noiseW, int noiseV, int noiseX, int keyHigh, Object[] args, int keyLow, int keyMid) {
            // A selector of exactly 1 builds the holder. Every other value goes to applyFlag,
            // which expects args as builder, Number flag, Boolean enabled.
            int notKeyLow = ~keyLow;
            int notKeyHigh = ~keyHigh;
            int firstBits = keyMid | notKeyLow | notKeyHigh;
            int secondBits = ~(notKeyLow | keyHigh) | ~(notKeyHigh | keyMid);
            int thirdBits = ~(keyHigh | keyMid) | ~(notKeyLow | ~keyMid | notKeyHigh);
            int linear = keyMid + keyLow + noiseX + -160716491 * noiseW + 1883135422 * noiseV;
            int linearSquared = linear * linear;
            int mixed = keyMid * 1975847376 + 750996803 + keyLow * 1975845642 + firstBits * -867 + secondBits * 867 + thirdBits * 867 + noiseX * 1975846509
                    + noiseW * -526956143 + noiseV * 972447206 + linearSquared * -1341325312;
            if (-1835184368 * keyMid - 666828800 + -962678542 * keyLow + -1711230735 * firstBits + secondBits * 1711230735 + 1711230735 * thirdBits
                    + 748552192 * noiseX + -1967783936 * noiseW + -2092695552 * noiseV + -870252544 * linearSquared + mixed * mixed * 1929838592
                    != 1) {
                return applyFlag(args);
            }
            Builder builder = (Builder) args[0];
            // The holder copies the current value, so later flag changes on the builder leave it
            // untouched.
            IntHolder holder = new IntHolder(builder.value, (byte) 0);
            int current = step;
            // Works out to (step + 27) % 128.
            state = ((current ^ 0x1b) + ((current & 0x1b) << 1)) % 128;
            return holder;
        }

        public static Object applyFlag(Object[] args) {
            Builder builder = (Builder) args[0];
            // Any Number is accepted and narrowed with intValue, so a long flag loses its high 32
            // bits.
            int flag = ((Number) args[1]).intValue();
            boolean enabled = (Boolean) args[2];
            int current = step;
            int shared = current & 0x15;
            int exclusive = ~shared & (current | 0x15);
            int doubled = shared << 1;
            // This sum is step + 21.
            int sum = (exclusive & doubled) + (doubled | exclusive);
            state = sum % 128;
            if (sum % 2 != 0) {
                throw null;
            }
            // With enabled false the value stays as it is; this path only sets bits and never
            // clears them.
            if (enabled) {
                int overlap = current & 0x47;
                int rest = ~overlap & (current | 0x47);
                int carry = -(-(overlap << 1));
                int total = ((rest | carry) << 1) - (carry ^ rest);
                state = total % 128;
                if (total % 2 != 0) {
                    int old = builder.value;
                    builder.value = old & flag | (~flag & old | ~old & flag);
                    throw null;
                }
                int old = builder.value;
                // old & flag | old ^ flag is old | flag, so 0b0101 with flag 0b0010 becomes
                // 0b0111, and a bit already set stays unchanged.
                builder.value = old & flag | old ^ flag;
                // Works out to step + 19.
                state = ((current ^ 0x14) + ((current & 0x14) << 1) - 1) % 128;
            }
            int stateNow = state;
            int masked = stateNow & 0x2d;
            // masked plus (s ^ 0x2d | masked) equals s + 45.
            int combined = masked + (stateNow ^ 0x2d | masked);
            step = combined % 128;
            if (combined % 2 == 0) {
                int trap = 63 / 0;
            }
            // Returns the same builder, so calls can be chained.
            return builder;
        }

        public Builder() {}
    }
}
