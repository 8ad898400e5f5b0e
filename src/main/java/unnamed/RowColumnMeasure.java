/*
 * Sizes one run of row or column children, from startIndex up to but excluding endIndex, in two
 * passes. The first pass measures the unweighted children in the space still free and adds up the
 * weights of the others. The second pass splits the space left after that, and after spacing,
 * among the weighted children. All axis-specific work, such as building constraints, reading
 * sizes, positioning and placing, goes through the policy, so the same code serves both rows and
 * columns.
 */
package unnamed;

import java.util.List;

/**
 * Measures the children of a row or column: children without weight first, each with the main
 * axis space left; then the weighted ones share what remains by weight. The layout is as long as
 * the children and spacing need (at least mainAxisMin) and as thick as the thickest child.
 */
public final class RowColumnMeasure {
    private RowColumnMeasure() {
    }

    /**
     * placeables is shared with the caller and filled in place. A slot that is already set is
     * reused instead of measured again, and the second pass uses a null slot to mark a child that
     * still needs measuring.
     */
    public static MeasureResult measure(RowColumnMeasurePolicy policy, int mainAxisMin, int crossAxisMin, int mainAxisMax, int crossAxisMax, int spacing, MeasureScope measureScope, List measurables, Placeable[] placeables, int startIndex, int endIndex, int[] crossAxisOffset, int currentLineIndex) {
        int count = endIndex - startIndex;
        int fixedSpace = 0;
        int crossAxisSpace = 0;
        float totalWeight = 0;
        for (int i = startIndex; i < endIndex; i++) {
            Measurable child = (Measurable) measurables.get(i);
            RowColumnParentData parentData = ParentDataUtils.getParentData(child);
            float weight = parentData != null ? parentData.getWeight() : 0.0f;
            if (weight > 0.0f) {
                totalWeight += weight;
                continue;
            }
            // The space still free shrinks as fixed children are measured. With a 100 px maximum
            // and 30 px already used, the next child may take at most 70; an unbounded axis stays
            // unbounded.
            int remaining = mainAxisMax == ConstraintsKt.INFINITY ? ConstraintsKt.INFINITY : Math.max(0, mainAxisMax - fixedSpace);
            Placeable placeable = placeables[i] != null ? placeables[i] : child.measure(policy.createConstraints(0, 0, remaining, crossAxisMax, false));
            placeables[i] = placeable;
            fixedSpace += policy.mainAxisSize(placeable);
            crossAxisSpace = Math.max(crossAxisSpace, policy.crossAxisSize(placeable));
        }
        // Spacing falls only between children: three children with spacing 4 add 8, and a single
        // child or an empty range adds nothing.
        int spacingTotal = spacing * Math.max(0, count - 1);
        int weightedSpace = 0;
        if (totalWeight > 0.0f) {
            // With an unbounded main axis, weighted children share only up to mainAxisMin.
            // Example: max 100, one fixed child of 20, spacing 4 and weights 1 and 3 leave 100 -
            // 20 - 8 = 72.
            int target = mainAxisMax != ConstraintsKt.INFINITY ? mainAxisMax : mainAxisMin;
            int remainingToTarget = Math.max(0, target - fixedSpace - spacingTotal);
            for (int i = startIndex; i < endIndex; i++) {
                if (placeables[i] != null) {
                    continue;
                }
                Measurable child = (Measurable) measurables.get(i);
                RowColumnParentData parentData = ParentDataUtils.getParentData(child);
                // parentData cannot be null here, because a child without parent data has weight 0
                // and was measured in the first pass. From 72: round(72·1/4) = 18 and
                // round(72·3/4) = 54.
                int size = Math.round(remainingToTarget * parentData.getWeight() / totalWeight);
                // With fill set, the minimum equals the share, so the child takes exactly that
                // size; otherwise it may come out smaller.
                Placeable placeable = child.measure(policy.createConstraints(parentData.getFill() ? size : 0, 0, size, crossAxisMax, true));
                placeables[i] = placeable;
                weightedSpace += policy.mainAxisSize(placeable);
                crossAxisSpace = Math.max(crossAxisSpace, policy.crossAxisSize(placeable));
            }
        }
        // The total is raised to mainAxisMin and, when bounded, capped at the maximum; children
        // larger than that may overflow.
        int mainAxisLayoutSize = Math.max(fixedSpace + weightedSpace + spacingTotal, mainAxisMin);
        if (mainAxisMax != ConstraintsKt.INFINITY) {
            mainAxisLayoutSize = Math.min(mainAxisLayoutSize, mainAxisMax);
        }
        int crossAxisLayoutSize = Math.max(crossAxisSpace, crossAxisMin);
        int[] sizes = new int[count];
        for (int i = 0; i < count; i++) {
            sizes[i] = policy.mainAxisSize(placeables[startIndex + i]);
        }
        int[] mainAxisPositions = new int[count];
        // Main-axis positions are computed from the final layout size and each child's measured
        // size, and are then handed to placeHelper along with the cross size.
        policy.populateMainAxisPositions(mainAxisLayoutSize, sizes, mainAxisPositions, measureScope);
        return policy.placeHelper(placeables, measureScope, 0, mainAxisPositions, mainAxisLayoutSize, crossAxisLayoutSize, crossAxisOffset, currentLineIndex, startIndex, endIndex);
    }

    /** No cross-axis offsets when bit 1024 of mask is set, line 0 when bit 2048 is. */
    public static MeasureResult measure$default(RowColumnMeasurePolicy policy, int mainAxisMin, int crossAxisMin, int mainAxisMax, int crossAxisMax, int spacing, MeasureScope measureScope, List measurables, Placeable[] placeables, int startIndex, int endIndex, int[] crossAxisOffset, int currentLineIndex, int mask, Object marker) {
        // Bit 1024 replaces crossAxisOffset with null and bit 2048 replaces currentLineIndex with
        // 0; the other arguments pass through unchanged.
        return measure(policy, mainAxisMin, crossAxisMin, mainAxisMax, crossAxisMax, spacing, measureScope, measurables, placeables, startIndex, endIndex, (mask & 1024) != 0 ? null : crossAxisOffset, (mask & 2048) != 0 ? 0 : currentLineIndex);
    }
}
