package unnamed;

public abstract class SizeConstants {
    /**
     * Both minimum sizers combine values with integer Math.min.
     */
    public static final HorizontalMinLine minSizerA = new HorizontalMinLine(MinIntFunctionB.INSTANCE);
    public static final VerticalMinLine minSizerB = new VerticalMinLine(MinIntFunctionA.INSTANCE);
    public static final EffectHandle heightSizer = CompositionLocalKt.createEffectHandleFromBlock(SizeConstants::isEnabled);
    public static final EffectHandle widthSizer = CompositionLocalKt.createEffectHandleFromBlock(SizeConstants::createDefaultSize);

    public static final EffectHandle getHeightSizer() {
        return widthSizer;
    }

    public static final VerticalMinLine getWidthSizer() {
        return minSizerB;
    }

    public static final HorizontalMinLine getMinSizerA() {
        return minSizerA;
    }

    public static final BuilderBase applyDefaultSpacing(BuilderBase outerModifier) {
        // Appends the default minimum-size element after whatever outerModifier already holds.
        return outerModifier.then(MinimumSizeElement.DEFAULT);
    }

    public static boolean isEnabled() {
        // Always true.
        return true;
    }

    /**
     * Default size of 48 dp, boxed.
     */
    public static Dp createDefaultSize() {
        return Dp.box(Dp.fromFloat(48.0f));
    }
}
