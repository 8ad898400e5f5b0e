/*
 * Shape helpers for a Material-style theme: a default Shapes set, copies of a CornerBasedShape
 * with one corner pair replaced, and a lookup from ShapeKey to a theme shape. getShape reads the
 * theme's Shapes and delegates to selectShape. The $default variants substitute CornerSizeHolder's
 * default when the size is omitted.
 */
package unnamed;

public abstract class ShapesKt {
    /**
     * Built once at class load; createEffectHandleFromBlock is given the defaultShapes factory
     * rather than a built Shapes.
     */
    public static final EffectHandle defaultShapesLocal = CompositionLocalKt.createEffectHandleFromBlock(ShapesKt::defaultShapes);

    public static Shapes defaultShapes() {
        // Mask 31 is binary 11111, which marks all five arguments as omitted so each takes the
        // constructor's default.
        return new Shapes(null, null, null, null, null, 31, null);
    }

    public static final CornerBasedShape withStartCorners(CornerBasedShape $this$withStartCorners, CornerSize size) {
        // Mask 6 (binary 0110) marks the two null corner slots as omitted, while the first and
        // fourth slots receive size.
        return CornerBasedShape.copy$default($this$withStartCorners, size, null, null, size, 6, null);
    }

    /**
     * Bit 0 of mask set means size was omitted, so CornerSizeHolder's default is used instead.
     */
    public static CornerBasedShape withStartCorners$default(CornerBasedShape $this$withStartCorners, CornerSize size, int mask, Object unused) {
        if ((mask & 1) != 0) {
            size = CornerSizeHolder.Companion.getDefault();
        }
        return withStartCorners($this$withStartCorners, size);
    }

    public static final CornerBasedShape withBottomCorners(CornerBasedShape $this$withBottomCorners, CornerSize size) {
        // Mask 3 (binary 0011) leaves the first two slots omitted and sets the last two to size.
        return CornerBasedShape.copy$default($this$withBottomCorners, null, null, size, size, 3, null);
    }

    public static CornerBasedShape withBottomCorners$default(CornerBasedShape $this$withBottomCorners, CornerSize size, int mask, Object unused) {
        if ((mask & 1) != 0) {
            size = CornerSizeHolder.Companion.getDefault();
        }
        return withBottomCorners($this$withBottomCorners, size);
    }

    public static final CornerBasedShape withEndCorners(CornerBasedShape $this$withEndCorners, CornerSize size) {
        // Mask 9 (binary 1001) leaves the first and fourth slots omitted and sets the middle two
        // to size.
        return CornerBasedShape.copy$default($this$withEndCorners, null, size, size, null, 9, null);
    }

    public static CornerBasedShape withEndCorners$default(CornerBasedShape $this$withEndCorners, CornerSize size, int mask, Object unused) {
        if ((mask & 1) != 0) {
            size = CornerSizeHolder.Companion.getDefault();
        }
        return withEndCorners($this$withEndCorners, size);
    }

    /**
     * Plain size keys return the matching Shapes field, and CornerNone and CornerFull come from
     * Painters and ShapeDefaults. The remaining keys copy a base shape and overwrite one corner
     * pair with the default size.
     */
    public static final ResultFactory selectShape(Shapes $this$selectShape, ShapeKey key) {
        switch (key) {
            case CornerNone:
                return Painters.none();
            case CornerExtraSmall:
                return $this$selectShape.getExtraSmall();
            case CornerSmall:
                return $this$selectShape.getSmall();
            case CornerMedium:
                return $this$selectShape.getMedium();
            case CornerLarge:
                return $this$selectShape.getLarge();
            case CornerExtraLarge:
                return $this$selectShape.getExtraLarge();
            case CornerExtraExtraLarge:
                return $this$selectShape.getExtraExtraLarge();
            case CornerExtraSmallTop:
                // For example, CornerExtraSmallTop passes extraSmall with a null size and mask 1,
                // so withBottomCorners receives CornerSizeHolder's default instead.
                return withBottomCorners$default($this$selectShape.getExtraSmall(), null, 1, null);
            case CornerLargeIncreased:
                return $this$selectShape.getLargeIncreased();
            case CornerExtraLargeIncreased:
                return $this$selectShape.getExtralargeIncreased();
            case CornerExtraLargeTop:
                return withBottomCorners$default($this$selectShape.getExtraLarge(), null, 1, null);
            case CornerFull:
                return ShapeDefaults.getFull();
            case CornerLargeTop:
                return withBottomCorners$default($this$selectShape.getLarge(), null, 1, null);
            case CornerLargeEnd:
                // CornerLargeEnd goes through withStartCorners and CornerLargeStart through
                // withEndCorners: the helper's side is overwritten and the key's side keeps
                // large's corners.
                return withStartCorners$default($this$selectShape.getLarge(), null, 1, null);
            case CornerLargeStart:
                return withEndCorners$default($this$selectShape.getLarge(), null, 1, null);
            default:
                // Any other key reaches ImpossibleCase.fail(); the null return runs only if that
                // call returns.
                ImpossibleCase.fail();
                return null;
        }
    }

    public static final ResultFactory getShape(ShapeKey shapeKey, ConversationState conversationState, int changed) {
        // Trace start and end are both guarded by isTraceInProgress, and the shape is resolved
        // either way.
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventStart(1629172543, changed, -1, "androidx.compose.material3.<get-value> (Shapes.kt:405)");
        }
        ResultFactory selectShape = selectShape(ThemeProvider.INSTANCE.getShapes(conversationState, 6), shapeKey);
        if (ComposerTraceKt.isTraceInProgress()) {
            ComposerTraceKt.traceEventEnd();
        }
        return selectShape;
    }
}
