package unnamed;

public abstract class ConverterRegistry {
    /**
     * Each converter holds a to-vector function and a from-vector function. The lambdas cast their
     * argument, so a value of the wrong type fails with ClassCastException. Scalars use Vector1,
     * pairs use Vector2 and rectangles use Vector4.
     */
    public static final DualSource FloatToVector = newConverter(value -> floatToVector((Float) value), vector -> vectorToFloat((Vector1) vector));
    public static final DualSource IntToVector = newConverter(value -> intToVector((Integer) value), vector -> vectorToInt((Vector1) vector));
    public static final DualSource LengthToVector = newConverter(value -> lengthToVector((Length) value), vector -> vectorToLength((Vector1) vector));
    public static final DualSource LengthOffsetToVector = newConverter(value -> lengthOffsetToVector((LengthOffset) value), vector -> vectorToLengthOffset((Vector2) vector));
    public static final DualSource SizeToVector = newConverter(value -> sizeToVector((FloatSize) value), vector -> vectorToSize((Vector2) vector));
    public static final DualSource OffsetToVector = newConverter(value -> offsetToVector((FloatOffset) value), vector -> vectorToOffset((Vector2) vector));
    public static final DualSource IntPointToVector = newConverter(value -> intPointToVector((IntPoint) value), vector -> vectorToIntPoint((Vector2) vector));
    public static final DualSource PixelSizeToVector = newConverter(value -> pixelSizeToVector((PixelSize) value), vector -> vectorToPixelSize((Vector2) vector));
    public static final DualSource RectToVector = newConverter(value -> rectToVector((RectF2) value), vector -> vectorToRect((Vector4) vector));

    /**
     * The companion argument is ignored. Every getter returns the same shared static instance.
     */
    public static final DualSource getRectToVector(RectF2.Companion companion) {
        return RectToVector;
    }

    public static final DualSource getSizeToVector(FloatSize.Companion companion) {
        return SizeToVector;
    }

    /**
     * Argument order matters: the first function maps a value to a vector and the second maps it
     * back.
     */
    public static final DualSource newConverter(UnaryFunction convertToVector, UnaryFunction convertFromVector) {
        return new ConverterPair(convertToVector, convertFromVector);
    }

    public static final DualSource getLengthToVector(Length.Companion companion) {
        return LengthToVector;
    }

    public static final DualSource getLengthOffsetToVector(LengthOffset.Companion companion) {
        return LengthOffsetToVector;
    }

    public static final DualSource getFloatToVector(FloatTag tag) {
        return FloatToVector;
    }

    public static final DualSource getIntToVector(IntTag tag) {
        return IntToVector;
    }

    public static final DualSource getIntPointToVector(IntPoint.Companion companion) {
        return IntPointToVector;
    }

    public static final DualSource getPixelSizeToVector(PixelSize.Companion companion) {
        return PixelSizeToVector;
    }

    public static final DualSource getOffsetToVector(FloatOffset.Companion companion) {
        return OffsetToVector;
    }

    // width and height are packed into the upper and lower 32 bits
    public static Vector2 pixelSizeToVector(PixelSize it) {
        // Width sits in the upper 32 bits and height in the lower, so 0x0000006400000032 becomes
        // (100, 50).
        return new Vector2((int) (it.unbox() >> 32), (int) (it.unbox() & 0xffffffffL));
    }

    public static Vector1 lengthToVector(Length it) {
        return new Vector1(it.unbox());
    }

    public static Vector2 sizeToVector(FloatSize it) {
        // Both halves hold raw float bits, so they need intBitsToFloat rather than a numeric cast.
        // The low-half mask drops the upper half.
        return new Vector2(Float.intBitsToFloat((int) (it.unbox() >> 32)), Float.intBitsToFloat((int) (it.unbox() & 0xffffffffL)));
    }

    public static Length vectorToLength(Vector1 it) {
        return Length.box(Length.create(it.getValue()));
    }

    public static Vector1 floatToVector(float it) {
        return new Vector1(it);
    }

    public static int vectorToInt(Vector1 it) {
        // The cast truncates toward zero, unlike vectorToIntPoint which rounds. So 2.7 gives 2 and
        // -2.7 gives -2.
        return (int) it.getValue();
    }

    public static Vector2 lengthOffsetToVector(LengthOffset it) {
        return new Vector2(LengthOffset.getX(it.unbox()), LengthOffset.getY(it.unbox()));
    }

    // negative components are clamped to zero
    public static PixelSize vectorToPixelSize(Vector2 it) {
        // Values are rounded half up and then clamped to zero, so (12.6, -3.2) becomes width 13
        // and height 0.
        int round = Math.round(it.getV1());
        int width = round < 0 ? 0 : round;
        int round1 = Math.round(it.getV2());
        // The height is masked so it cannot sign-extend into the width bits that are shifted into
        // the upper half.
        return PixelSize.box(PixelSize.create((round1 >= 0 ? round1 : 0) & 0xffffffffL | (long) width << 32));
    }

    public static LengthOffset vectorToLengthOffset(Vector2 it) {
        float x = Length.create(it.getV1());
        float y = Length.create(it.getV2());
        // Length.create is applied to each component before packing, with x in the upper half and
        // y in the lower half.
        return LengthOffset.box(LengthOffset.create((long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL));
    }

    public static float vectorToFloat(Vector1 it) {
        return it.getValue();
    }

    public static Vector2 intPointToVector(IntPoint it) {
        return new Vector2(IntPoint.getX(it.unbox()), IntPoint.getY(it.unbox()));
    }

    public static Vector1 intToVector(int it) {
        return new Vector1(it);
    }

    public static IntPoint vectorToIntPoint(Vector2 it) {
        // Negative coordinates are kept. Without the mask, y = -1 would sign-extend and overwrite
        // x in the upper half.
        return IntPoint.box(IntPoint.create((long) Math.round(it.getV1()) << 32 | Math.round(it.getV2()) & 0xffffffffL));
    }

    public static FloatOffset vectorToOffset(Vector2 it) {
        float x = it.getV1();
        float y = it.getV2();
        return FloatOffset.box(FloatOffset.create((long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL));
    }

    public static FloatSize vectorToSize(Vector2 it) {
        float width = it.getV1();
        float height = it.getV2();
        return FloatSize.box(FloatSize.create((long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL));
    }

    public static Vector2 offsetToVector(FloatOffset it) {
        return new Vector2(Float.intBitsToFloat((int) (it.unbox() >> 32)), Float.intBitsToFloat((int) (it.unbox() & 0xffffffffL)));
    }

    public static RectF2 vectorToRect(Vector4 it) {
        // Component order is left, top, right, bottom, matching rectToVector.
        return new RectF2(it.getV1(), it.getV2(), it.getV3(), it.getV4());
    }

    public static Vector4 rectToVector(RectF2 it) {
        return new Vector4(it.getLeft(), it.getTop(), it.getRight(), it.getBottom());
    }
}
