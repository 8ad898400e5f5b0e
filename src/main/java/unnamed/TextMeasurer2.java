package unnamed;

import kotlin.jvm.functions.Function0;

public abstract class TextMeasurer2 {
    /**
     * Built by StringUtils.A from "H" and 10; measureTextSizeWithDefaults uses it when mask bit 8
     * is set.
     */
    public static final String DEFAULT_TEXT = StringUtils.repeat("H", 10);

    public static final String getDefaultText() {
        return DEFAULT_TEXT;
    }

    public static final long measureTextSize(TextStyle2 textStyle2, FontSpec fontSpec, FontFamily2.FontParams fontParams, String text, int fontSize) {
        MeasuredTextSize textSize = TextLayoutBuilder.measureWithDefaults(
                text,
                textStyle2,
                Insets2.constraintsWithDefaults(0, 0, 0, 0, 15, null),
                fontSpec,
                fontParams,
                CollectionUtils.emptyList(),
                null,
                fontSize,
                ConfigHolder.INSTANCE.getClip(),
                64,
                null
        );
        // Packs the width into the high 32 bits and the height into the low 32, masked so a negative
        // low half cannot overwrite the high half. For example, 100 and 20 give 0x0000006400000014.
        return PixelConverter.fromPacked(((long) IntUtils.ceilToInt(textSize.getWidth()) << 32) | (IntUtils.ceilToInt(textSize.getHeight()) & 0xFFFFFFFFL));
    }

    public static final Rect2 getCharacterBounds(TextLayout textLayout, ElementCoordinates coordinates, int index, Function0 coroutineBlock) {
        // An index at or past the text end uses the previous character's box. At index 0 with no
        // text, the fallback is a 1-wide box whose height is the low 32 bits of unbox().
        Rect2 bounds = index < textLayout.getLayoutInput().getText().length()
                ? textLayout.getBoundingBox(index)
                : index != 0
                ? textLayout.getBoundingBox(index - 1)
                : new Rect2(0.0f, 0.0f, 1.0f, (int) (((PixelConverter) coroutineBlock.invoke()).unbox() & 0xFFFFFFFFL));
        float left = bounds.getLeft();
        float top = bounds.getTop();
        // The box's top-left corner is packed as float bits, x high and y low, and mapped through
        // coordinates.localToRoot.
        long position = coordinates.localToRoot(AlignmentKey.fromBits(((long) Float.floatToRawIntBits(left) << 32) | (Float.floatToRawIntBits(top) & 0xFFFFFFFFL)));
        float x = Float.intBitsToFloat((int) (position >> 32));
        float y = Float.intBitsToFloat((int) (position & 0xFFFFFFFFL));
        long offset = AlignmentKey.fromBits(
                ((long) Float.floatToRawIntBits(x) << 32)
                        | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL)
        );
        // Width and height are packed the same way and paired with the mapped offset to build the
        // result.
        float width = bounds.getRight() - bounds.getLeft();
        float bottom = bounds.getBottom() - bounds.getTop();
        return GeometryUtil.rectOf(
                offset,
                FloatSize.fromBits(
                        ((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(bottom) & 0xFFFFFFFFL)
                )
        );
    }

    public static long measureTextSizeWithDefaults(TextStyle2 style, FontSpec fontSpec, FontFamily2.FontParams fontParams,
                                                   String text, int fontSize, int mask, Object marker) {
        // Mask bit 8 swaps in the default text, and bit 16 forces font size 1; other bits have no
        // effect.
        String digitString = (mask & 8) != 0 ? getDefaultText() : text;
        int digitFontSize = (mask & 16) != 0 ? 1 : fontSize;
        return measureTextSize(style, fontSpec, fontParams, digitString, digitFontSize);
    }
}
