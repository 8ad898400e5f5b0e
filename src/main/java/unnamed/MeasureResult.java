package unnamed;

import kotlin.jvm.functions.Function1;
import java.util.Map;

/**
 * The size a layout took, its alignment lines, and the block that places its children.
 */
public interface MeasureResult {
    int getWidth();

    int getHeight();

    Map getAlignmentLines();

    default Function1 getRulers() {
        return null;
    }

    void placeChildren();
}
