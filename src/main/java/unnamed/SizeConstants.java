/*
 * Holds the default minimum size for interactive components. It defines two alignment lines, one
 * horizontal and one vertical, each built from an integer min function. Two effect handles give
 * the enforcement flag and the default size. A helper adds the default minimum-size element to a
 * modifier chain.
 */
package unnamed;

public abstract class SizeConstants {
    /**
     * Both minimum-interactive alignment lines combine values with integer Math.min.
     */
    public static final HorizontalMinLine minimumInteractiveTopAlignmentLine = new HorizontalMinLine(MinIntFunctionB.INSTANCE);
    public static final VerticalMinLine minimumInteractiveLeftAlignmentLine = new VerticalMinLine(MinIntFunctionA.INSTANCE);
    /**
     * isEnabled always returns true, so the enforcement handle's default turns enforcement on.
     */
    public static final EffectHandle localMinimumInteractiveComponentEnforcement = CompositionLocalKt.createEffectHandleFromBlock(SizeConstants::isEnabled);
    /**
     * createDefaultSize yields a boxed 48 dp value as the default minimum size.
     */
    public static final EffectHandle localMinimumInteractiveComponentSize = CompositionLocalKt.createEffectHandleFromBlock(SizeConstants::createDefaultSize);

    public static final EffectHandle getLocalMinimumInteractiveComponentSize() {
        return localMinimumInteractiveComponentSize;
    }

    public static final VerticalMinLine getMinimumInteractiveLeftAlignmentLine() {
        return minimumInteractiveLeftAlignmentLine;
    }

    public static final HorizontalMinLine getMinimumInteractiveTopAlignmentLine() {
        return minimumInteractiveTopAlignmentLine;
    }

    public static final BuilderBase applyDefaultSpacing(BuilderBase outerModifier) {
        // The default minimum-size element is appended after the outer modifier, so it applies
        // after everything already in the chain.
        return outerModifier.then(MinimumSizeElement.DEFAULT);
    }

    public static boolean isEnabled() {
        return true;
    }

    public static Dp createDefaultSize() {
        return Dp.box(Dp.fromFloat(48.0f));
    }
}
