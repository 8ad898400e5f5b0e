/*
 * Holds the width, height, alignment-line map and rulers function exactly as handed in, for
 * DensityDelegatingScope.measure to return.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import java.util.Map;

public final class DensityScopeMeasureResult implements MeasureResult {
    public final int width;
    public final int height;
    public final Map alignmentLines;
    public final Function1 rulers;

    public DensityScopeMeasureResult(int width, int height, Map alignmentLines, Function1 rulers) {
        this.width = width;
        this.height = height;
        this.alignmentLines = alignmentLines;
        this.rulers = rulers;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    /**
     * No children are positioned by this result.
     */
    @Override
    public void placeChildren() {

    }

    @Override
    public Map getAlignmentLines() {
        return alignmentLines;
    }

    @Override
    public Function1 getRulers() {
        return rulers;
    }
}
