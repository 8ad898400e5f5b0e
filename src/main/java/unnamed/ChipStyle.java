/*
 * Describes a chip's look: implementers supply container, content and border colors and alpha,
 * while defaults give stroke width 2, unbounded max height, a 48 by 48 Dp packed default size and
 * padding 16.
 */
package unnamed;

public interface ChipStyle {

    public abstract long getContainerColor();

    public abstract long getContentColor();

    public abstract long getBorderColor();

    public default float getStrokeWidth() {
        return 2f;
    }

    public default float getMaxHeight() {
        return Float.MAX_VALUE;
    }

    public default long getDefaultSize() {
        return FloatMath.pack(Dp.of(48.0f), Dp.of(48.0f));
    }

    public default float getPadding() {
        return 16.0f;
    }

    public abstract float getAlpha();

}
