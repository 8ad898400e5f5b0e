/*
 * Holds a measured size, alignment lines and rulers, and places children by running the stored
 * action in the placement scope of the wrapper's delegate.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import java.util.Map;

public final class ScopedMeasureResult implements MeasureResult {
    public final Function1 placeAction;
    public final DensityScopeWrapper scope;
    public final int width;
    public final int height;
    public final Map alignmentLines;
    public final Function1 layoutData;

    /**
     * Argument order matters: layoutData, returned by getRulers, comes before placeAction,
     * matching the call in DensityScopeWrapper.layoutWithData.
     */
    public ScopedMeasureResult(int width, int height, Map alignmentLines, Function1 layoutData, Function1 placeAction, DensityScopeWrapper scope) {
        this.placeAction = placeAction;
        this.scope = scope;
        this.width = width;
        this.height = height;
        this.alignmentLines = alignmentLines;
        this.layoutData = layoutData;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public void placeChildren() {
        // Placement goes to the delegate's scope, not the wrapper's.
        this.placeAction.invoke(this.scope.getDelegate().getPlacementScope());
    }

    @Override
    public Map getAlignmentLines() {
        return this.alignmentLines;
    }

    @Override
    public Function1 getRulers() {
        return this.layoutData;
    }
}
