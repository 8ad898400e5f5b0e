/*
 * Packs two signed 32-bit coordinates into one long, with x in the high half and y in the low
 * half. Almost all the logic sits in static methods that take raw longs, so values travel unboxed;
 * an IntOffset instance only wraps a packed long for equals, hashCode and toString. Arithmetic
 * works per component, and identity helpers such as fromPacked, pack and create return their input
 * unchanged.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class IntOffset {

    public static final Companion INSTANCE = new Companion(null);
    public static final Companion Companion = INSTANCE;
    /**
     * Zero packs (0, 0); Unspecified is a fixed sentinel packed value.
     */
    public static final long Zero = fromPacked(0L);
    public static final long Unspecified = fromPacked(9223372034707292159L);
    public final long packedValue;

    public IntOffset(long packedValue) {
        this.packedValue = packedValue;
    }

    public static final long getUnspecified() {
        return Unspecified;
    }

    public static final long getZero() {
        return Zero;
    }

    public static final IntOffset box(long value) {
        return new IntOffset(value);
    }

    public static long fromPacked(long value) {
        return value;
    }

    public static long constructorImpl(long value) {
        return value;
    }

    public final long unboxImpl() {
        return this.packedValue;
    }

    public final long unbox() {
        return this.packedValue;
    }

    public static long pack(long value) {
        return value;
    }

    public static long create(long value) {
        return value;
    }

    // x goes into the high 32 bits, y into the low 32 bits
    public static final long copy(long value, int x, int y) {
        // The mask keeps a negative y from sign-extending over x. For (3, -1) the result is
        // 0x00000003FFFFFFFF; without the mask the OR would give -1.
        return fromPacked((long) x << 32 | y & 0xffffffffL);
    }

    public static long copyDefault(long value, int x, int y, int mask, Object marker) {
        // Bit 0 of mask keeps the current x and bit 1 keeps the current y. For value (7, 9), mask
        // 1, x 0 and y 4, the result is (7, 4).
        return copy(value, (mask & 1) != 0 ? (int) (value >> 32) : x, (mask & 2) != 0 ? (int) (0xffffffffL & value) : y);
    }

    public static boolean equalsImpl(long value, Object other) {
        if (!(other instanceof IntOffset)) {
            return false;
        }
        // Only another IntOffset box can be equal; a raw Long with the same bits is not.
        return value == ((IntOffset) other).getPackedValue();
    }

    public static final boolean equalsPacked(long value, long other) {
        return value == other;
    }

    public static final int getX(long value) {
        return (int) (value >> 32);
    }

    public static final int getY(long value) {
        // The int cast restores the sign, so low bits of 0xFFFFFFFF read back as -1.
        return (int) (value & 0xffffffffL);
    }

    public static int hashCodeOf(long value) {
        return Long.hashCode(value);
    }

    public static final long minus(long value, long other) {
        // Each component is extracted, subtracted as an int and repacked, so (5, 2) minus (1, 7)
        // gives (4, -5). Overflow wraps within 32 bits instead of carrying into x.
        return fromPacked((long) ((int) (value >> 32) - (int) (other >> 32)) << 32
                | (int) (value & 0xffffffffL) - (int) (other & 0xffffffffL) & 0xffffffffL);
    }

    /**
     * Uses the same per-component scheme as minus; an x of Integer.MAX_VALUE plus 1 wraps to
     * Integer.MIN_VALUE.
     */
    public static final long plus(long value, long other) {
        return fromPacked((long) ((int) (value >> 32) + (int) (other >> 32)) << 32
                | (int) (value & 0xffffffffL) + (int) (other & 0xffffffffL) & 0xffffffffL);
    }

    public static String format(long value) {
        return "(" + getX(value) + ", " + getY(value) + ")";
    }

    @Override
    public boolean equals(Object other) {
        return equalsImpl(this.packedValue, other);
    }

    @Override
    public int hashCode() {
        return hashCodeOf(this.packedValue);
    }

    public final long getPackedValue() {
        return this.packedValue;
    }

    @Override
    public String toString() {
        return format(this.packedValue);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final long getUnspecified() {
            return IntOffset.getUnspecified();
        }

        public final long getZero() {
            return IntOffset.getZero();
        }

        public Companion() {
        }
    }
}
