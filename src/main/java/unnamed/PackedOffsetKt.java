/*
 * Converts packed offsets whose high 32 bits hold x and low 32 bits hold y, as float bits or as
 * ints.
 */
package unnamed;

public abstract class PackedOffsetKt {
    public static final long roundToPixels(long offset) {
        // Example: x 1.6f and y -2.4f round to 2 and -2; masking the low half stops a negative y
        // from sign-extending into x.
        int round = Math.round(Float.intBitsToFloat((int) (offset >> 32)));
        return IntOffset.fromPacked(Math.round(Float.intBitsToFloat((int) (offset & 0xffffffffL))) & 0xffffffffL | (long) round << 32);
    }

    // Halves both packed 32-bit components.
    public static final long toDp(long offset) {
        // Arithmetic shifts round toward negative infinity, so 5 becomes 2 and -3 becomes -2.
        return IntOffset.fromPacked(offset << 32 >> 33 & 0xffffffffL | offset >> 33 << 32);
    }

    public static final long toRawBits(long offset) {
        // Each half is taken as an int, widened to float, and that float's bit pattern is stored.
        long high = Float.floatToRawIntBits((int) (offset >> 32));
        return AlignmentKey.fromBits(Float.floatToRawIntBits((int) (offset & 0xffffffffL)) & 0xffffffffL | high << 32);
    }

    public static final long truncateToPixels(long offset) {
        // The float-to-int cast truncates toward zero, so 1.9f becomes 1 and -1.9f becomes -1.
        int high = (int) Float.intBitsToFloat((int) (offset >> 32));
        return IntOffset.fromPacked((int) Float.intBitsToFloat((int) (offset & 0xffffffffL)) & 0xffffffffL | (long) high << 32);
    }
}
