/*
 * Arithmetic on two floats packed into one long, with x in the high 32 bits and y in the low 32.
 * add and subtract read the first operand's bits directly and the second through AlignmentKey,
 * then repack through AlignmentKey.fromBits; round converts each half with Math.round into an
 * IntOffset.
 */
package unnamed;

public abstract class PackedFloat2Math {
    public static final long subtract(long packed, long other) {
        float resultX = Float.intBitsToFloat((int) (packed >> 32)) - AlignmentKey.getX(other);
        float resultY = Float.intBitsToFloat((int) (packed & 4294967295L)) - AlignmentKey.getY(other);
        // Masking y's bits with 4294967295L stops a negative y from sign-extending over x in the
        // high half.
        return AlignmentKey.fromBits((long) Float.floatToRawIntBits(resultX) << 32 | (long) Float.floatToRawIntBits(resultY) & 4294967295L);
    }

    public static final long add(long packed, long other) {
        float resultX = Float.intBitsToFloat((int) (packed >> 32)) + AlignmentKey.getX(other);
        float resultY = Float.intBitsToFloat((int) (packed & 4294967295L)) + AlignmentKey.getY(other);
        return AlignmentKey.fromBits((long) Float.floatToRawIntBits(resultX) << 32 | (long) Float.floatToRawIntBits(resultY) & 4294967295L);
    }

    public static final long round(long packed) {
        int roundedX = Math.round(Float.intBitsToFloat((int) (packed >> 32)));
        // Math.round rounds halves up, so (1.5, -2.5) becomes (2, -2).
        return IntOffset.fromPacked((long) roundedX << 32 | (long) Math.round(Float.intBitsToFloat((int) (packed & 4294967295L))) & 4294967295L);
    }
}
