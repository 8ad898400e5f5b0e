/*
 * Provides two-way converters between value types and animation vectors of one, two or four
 * floats. newConverter pairs a to-vector function and a from-vector function in a ConverterPair,
 * and the getters return the matching shared instance. Packed types store two 32-bit halves in one
 * long, with the first component in the upper half. Int components are stored directly; float
 * components are stored as raw float bits.
 */
package unnamed;

public abstract class ConverterRegistry {
    /**
     * Each converter holds a to-vector function and a from-vector function. The lambdas cast their
     * argument, so a value of the wrong type fails with ClassCastException. Scalars use AnimationVector1D,
     * pairs use AnimationVector2D and rectangles use AnimationVector4D.
     */
    public static final DualSource FloatToVector = newConverter(value -> floatToVector((Float) value), vector -> vectorToFloat((AnimationVector1D) vector));
    public static final DualSource IntToVector = newConverter(value -> intToVector((Integer) value), vector -> vectorToInt((AnimationVector1D) vector));
    public static final DualSource LengthToVector = newConverter(value -> lengthToVector((Dp) value), vector -> vectorToLength((AnimationVector1D) vector));
    public static final DualSource LengthOffsetToVector = newConverter(value -> lengthOffsetToVector((DpOffset) value), vector -> vectorToLengthOffset((AnimationVector2D) vector));
    public static final DualSource SizeToVector = newConverter(value -> sizeToVector((FloatSize) value), vector -> vectorToSize((AnimationVector2D) vector));
    public static final DualSource OffsetToVector = newConverter(value -> offsetToVector((AlignmentKey) value), vector -> vectorToOffset((AnimationVector2D) vector));
    public static final DualSource IntPointToVector = newConverter(value -> intPointToVector((IntOffset) value), vector -> vectorToIntPoint((AnimationVector2D) vector));
    public static final DualSource PixelSizeToVector = newConverter(value -> pixelSizeToVector((PixelConverter) value), vector -> vectorToPixelSize((AnimationVector2D) vector));
    public static final DualSource RectToVector = newConverter(value -> rectToVector((Rect2) value), vector -> vectorToRect((AnimationVector4D) vector));

    /**
     * Each getter returns the same static converter and ignores its argument.
     */
    public static final DualSource getRectToVector(Rect2.Companion companion) {
        return RectToVector;
    }

    public static final DualSource getSizeToVector(FloatSize.Companion companion) {
        return SizeToVector;
    }

    public static final DualSource newConverter(UnaryFunction convertToVector, UnaryFunction convertFromVector) {
        return new ConverterPair(convertToVector, convertFromVector);
    }

    public static final DualSource getLengthToVector(Dp.Companion companion) {
        return LengthToVector;
    }

    public static final DualSource getLengthOffsetToVector(DpOffset.Companion companion) {
        return LengthOffsetToVector;
    }

    public static final DualSource getFloatToVector(kotlin.jvm.internal.FloatCompanionObject tag) {
        return FloatToVector;
    }

    public static final DualSource getIntToVector(kotlin.jvm.internal.IntCompanionObject tag) {
        return IntToVector;
    }

    public static final DualSource getIntPointToVector(IntOffset.Companion companion) {
        return IntPointToVector;
    }

    public static final DualSource getPixelSizeToVector(PixelConverter.Companion companion) {
        return PixelSizeToVector;
    }

    public static final DualSource getOffsetToVector(AlignmentKey.Companion companion) {
        return OffsetToVector;
    }

    // width and height are packed into the upper and lower 32 bits
    public static AnimationVector2D pixelSizeToVector(PixelConverter it) {
        // For example, a packed value of 0x0000000300000005 gives the vector (3, 5).
        return new AnimationVector2D((int) (it.unbox() >> 32), (int) (it.unbox() & 0xffffffffL));
    }

    public static AnimationVector1D lengthToVector(Dp it) {
        return new AnimationVector1D(it.unbox());
    }

    public static AnimationVector2D sizeToVector(FloatSize it) {
        // Each 32-bit half is read back as float bits, not as an integer value.
        return new AnimationVector2D(Float.intBitsToFloat((int) (it.unbox() >> 32)), Float.intBitsToFloat((int) (it.unbox() & 0xffffffffL)));
    }

    public static Dp vectorToLength(AnimationVector1D it) {
        return Dp.box(Dp.create(it.getValue()));
    }

    public static AnimationVector1D floatToVector(float it) {
        return new AnimationVector1D(it);
    }

    public static int vectorToInt(AnimationVector1D it) {
        // The cast truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
        return (int) it.getValue();
    }

    public static AnimationVector2D lengthOffsetToVector(DpOffset it) {
        return new AnimationVector2D(DpOffset.getX(it.unbox()), DpOffset.getY(it.unbox()));
    }

    // negative components are clamped to zero
    public static PixelConverter vectorToPixelSize(AnimationVector2D it) {
        // For example, (-2.4, 5.6) rounds to -2 and 6. The -2 is clamped to 0, so the packed value
        // is 0x0000000000000006.
        int round = Math.round(it.getV1());
        int width = round < 0 ? 0 : round;
        int round1 = Math.round(it.getV2());
        return PixelConverter.box(PixelConverter.create((round1 >= 0 ? round1 : 0) & 0xffffffffL | (long) width << 32));
    }

    public static DpOffset vectorToLengthOffset(AnimationVector2D it) {
        float x = Dp.create(it.getV1());
        float y = Dp.create(it.getV2());
        // Dp.create is applied to each component before packing, with x in the upper half and
        // y in the lower half.
        return DpOffset.box(DpOffset.create((long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL));
    }

    public static float vectorToFloat(AnimationVector1D it) {
        return it.getValue();
    }

    public static AnimationVector2D intPointToVector(IntOffset it) {
        return new AnimationVector2D(IntOffset.getX(it.unbox()), IntOffset.getY(it.unbox()));
    }

    public static AnimationVector1D intToVector(int it) {
        return new AnimationVector1D(it);
    }

    public static IntOffset vectorToIntPoint(AnimationVector2D it) {
        // Each component is rounded. The mask keeps a negative y from sign-extending into the x
        // half: (1, -1) packs to 0x00000001FFFFFFFF.
        return IntOffset.box(IntOffset.create((long) Math.round(it.getV1()) << 32 | Math.round(it.getV2()) & 0xffffffffL));
    }

    public static AlignmentKey vectorToOffset(AnimationVector2D it) {
        float x = it.getV1();
        float y = it.getV2();
        // Raw float bits are packed unchanged, so the pair reads back exactly through
        // offsetToVector.
        return AlignmentKey.box(AlignmentKey.create((long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL));
    }

    public static FloatSize vectorToSize(AnimationVector2D it) {
        float width = it.getV1();
        float height = it.getV2();
        return FloatSize.box(FloatSize.create((long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL));
    }

    public static AnimationVector2D offsetToVector(AlignmentKey it) {
        return new AnimationVector2D(Float.intBitsToFloat((int) (it.unbox() >> 32)), Float.intBitsToFloat((int) (it.unbox() & 0xffffffffL)));
    }

    public static Rect2 vectorToRect(AnimationVector4D it) {
        // Components map in left, top, right, bottom order in both directions.
        return new Rect2(it.getV1(), it.getV2(), it.getV3(), it.getV4());
    }

    public static AnimationVector4D rectToVector(Rect2 it) {
        return new AnimationVector4D(it.getLeft(), it.getTop(), it.getRight(), it.getBottom());
    }
}
