package unnamed;

/**
 * Padding of the compose screens written out as Java: each call appends a PaddingModifier node
 * (start, top, end and bottom in dp, placed relative to the layout direction).
 */
public final class PaddingKt {
    private PaddingKt() {
    }

    /** The same padding left and right (horizontal) and top and bottom (vertical). */
    public static BuilderBase padding(BuilderBase modifier, float horizontal, float vertical) {
        return modifier.then(new PaddingElement(horizontal, vertical, horizontal, vertical));
    }

    /** padding(start, top, end, bottom) where bit n of mask leaves the n-th side at 0 dp. */
    public static BuilderBase paddingWithDefaults(BuilderBase modifier, float start, float top, float end, float bottom, int mask, Object marker) {
        return modifier.then(new PaddingElement((mask & 1) != 0 ? 0.0f : start, (mask & 2) != 0 ? 0.0f : top, (mask & 4) != 0 ? 0.0f : end, (mask & 8) != 0 ? 0.0f : bottom));
    }

    /** The same padding on all sides, in dp, on Compose's Modifier. */
    public static androidx.compose.ui.Modifier padding(androidx.compose.ui.Modifier modifier, float all) {
        return JavaComposeBridge.padding(modifier, all);
    }

    /** padding(start, top, end, bottom) on Compose's Modifier; bit n of mask leaves the n-th side at 0 dp. */
    public static androidx.compose.ui.Modifier padding$default(androidx.compose.ui.Modifier modifier, float start, float top, float end, float bottom, int mask, Object marker) {
        return JavaComposeBridge.padding(modifier, (mask & 1) != 0 ? 0.0f : start, (mask & 2) != 0 ? 0.0f : top, (mask & 4) != 0 ? 0.0f : end, (mask & 8) != 0 ? 0.0f : bottom);
    }

    /** The element that creates and updates the padding node. */
    public static final class PaddingElement extends Adapter2<PaddingModifier> {
        public final float start;
        public final float top;
        public final float end;
        public final float bottom;

        public PaddingElement(float start, float top, float end, float bottom) {
            this.start = start;
            this.top = top;
            this.end = end;
            this.bottom = bottom;
        }

        @Override
        public PaddingModifier create() {
            return new PaddingModifier(start, top, end, bottom, true);
        }

        @Override
        public void update(PaddingModifier node) {
            node.startPadding = start;
            node.topPadding = top;
            node.endPadding = end;
            node.bottomPadding = bottom;
            node.rtlAware = true;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof PaddingElement && ((PaddingElement) other).start == start && ((PaddingElement) other).top == top
                    && ((PaddingElement) other).end == end && ((PaddingElement) other).bottom == bottom;
        }

        @Override
        public int hashCode() {
            return ((Float.hashCode(start) * 31 + Float.hashCode(top)) * 31 + Float.hashCode(end)) * 31 + Float.hashCode(bottom);
        }
    }
}
