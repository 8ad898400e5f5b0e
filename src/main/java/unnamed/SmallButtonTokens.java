/*
 * Fixed measurements for small buttons, held in one shared instance: 40 dp container height, 18 dp
 * icons, 8 dp icon spacing, 1 dp borders, and fully rounded corners.
 */
package unnamed;

/**
 * Tokens of small buttons, in dp, and the shape they take.
 */
public final class SmallButtonTokens {
    public static final SmallButtonTokens INSTANCE = new SmallButtonTokens();

    private SmallButtonTokens() {
    }

    public final float getContainerHeight() {
        return Dp.of(40.0f);
    }

    public final float getIconSize() {
        return Dp.of(18.0f);
    }

    public final float getIconSpacing() {
        return Dp.of(8.0f);
    }

    public final float getOutlinedBorderWidth() {
        return Dp.of(1.0f);
    }

    public final float getBorderWidth() {
        return Dp.of(1.0f);
    }

    public final ShapeKey getShapeKey() {
        return ShapeKey.CornerFull;
    }
}
