package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.Pair;

import java.util.ArrayList;
import java.util.List;

public final class MeasureHelpers {
    private MeasureHelpers() {
    }

    /**
     * Measures each child, whose parent data is a SacredDocsItemProvider, at the fixed size it
     * gives, paired with its offset block. Returns null when shouldMeasure yields false.
     */
    public static List measureAll(List measurables, Function0 shouldMeasure) {
        if (!((Boolean) shouldMeasure.invoke())) {
            return null;
        }
        List result = new ArrayList<>(measurables.size());
        for (Object child : measurables) {
            Measurable measurable = (Measurable) child;
            SacredDocsItemProvider item = (SacredDocsItemProvider) measurable.getParentData();
            int width = item.getItemWidth();
            int height = item.getItemHeight();
            result.add(new Pair(measurable.measure(ConstraintsKt.create(width, width, height, height)), item.getOffsetBlock()));
        }
        return result;
    }
}
