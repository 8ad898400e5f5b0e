package unnamed;

import kotlin.jvm.functions.Function1;
import java.util.Map;

/**
 * The scope a layout is measured in: the density and direction, and layout(...) that reports the
 * size taken and the block that places the children.
 */
public interface MeasureScope extends IntrinsicMeasureScope {

    /**
     * The layout takes width x height; placementBlock places the children when the result is
     * placed. rulers may be null.
     */
    default MeasureResult layout(int width, int height, Map alignmentLines, Function1 rulers, Function1 placementBlock) {
        if ((width & 0xFF000000) != 0 || (height & 0xFF000000) != 0) {
            throw new IllegalStateException("Size(" + width + " x " + height + ") is out of range. Each dimension must be between 0 and 16777215.");
        }
        MeasureScope scope = this;
        return new MeasureResult() {
            @Override
            public int getWidth() {
                return width;
            }

            @Override
            public int getHeight() {
                return height;
            }

            @Override
            public Map getAlignmentLines() {
                return alignmentLines == null ? java.util.Collections.emptyMap() : alignmentLines;
            }

            @Override
            public Function1 getRulers() {
                return rulers;
            }

            @Override
            public void placeChildren() {
                placementBlock.invoke(scope.getPlacementScope(width));
            }
        };
    }

    default MeasureResult layout(int width, int height, Map alignmentLines, Function1 placementBlock) {
        return layout(width, height, alignmentLines, null, placementBlock);
    }

    default MeasureResult measure(int width, int height, Map alignmentLines, Function1 rulers, Function1 placementBlock) {
        return layout(width, height, alignmentLines, rulers, placementBlock);
    }

    default MeasureResult layoutWithData(int width, int height, Map alignmentLines, Function1 rulers, Function1 placementBlock) {
        return layout(width, height, alignmentLines, rulers, placementBlock);
    }

    /**
     * The scope the children are placed in, within a parent of the given width.
     */
    default Placeable.PlacementScope getPlacementScope(int parentWidth) {
        androidx.compose.ui.unit.LayoutDirection direction = getLayoutDirection();
        MeasureScope scope = this;
        return new Placeable.PlacementScope() {
            @Override
            public float getDensity() {
                return scope.getDensity();
            }

            @Override
            public float getFontScale() {
                return scope.getFontScale();
            }

            @Override
            public int getParentWidth() {
                return parentWidth;
            }

            @Override
            public androidx.compose.ui.unit.LayoutDirection getParentLayoutDirection() {
                return direction;
            }
        };
    }

    /** layout without alignment lines when bit 4 of mask is set. */
    static MeasureResult layout$default(MeasureScope scope, int width, int height, Map alignmentLines, Function1 placementBlock, int mask, Object marker) {
        return scope.layout(width, height, (mask & 4) != 0 ? null : alignmentLines, placementBlock);
    }

    static MeasureResult layout(MeasureScope scope, int width, int height, Map alignmentLines, Function1 placementBlock, int mask, Object marker) {
        return layout$default(scope, width, height, alignmentLines, placementBlock, mask, marker);
    }
}
