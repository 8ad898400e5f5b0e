/*
 * Lays out children top to bottom, with height as the main axis and width as the cross axis. The
 * intrinsic queries and measure hand the work to shared helpers along with the vertical spacing
 * rounded to whole pixels. measure passes height bounds as main-axis values and width bounds as
 * cross-axis values. Placement takes each child's y from the arranged positions and its x from its
 * own cross-axis alignment or from the column's horizontal alignment.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

import androidx.compose.ui.Alignment;
import kotlin.Unit;
import java.util.List;

public final class ColumnMeasurePolicy implements MeasurePolicy, RowColumnMeasurePolicy {
    public final Arrangement.Vertical verticalArrangement;
    public final Alignment.Horizontal horizontalAlignment;

    public ColumnMeasurePolicy(Arrangement.Vertical verticalArrangement, Alignment.Horizontal horizontalAlignment) {
        this.verticalArrangement = verticalArrangement;
        this.horizontalAlignment = horizontalAlignment;
    }

    @Override
    public int minIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, List measurables, int height) {
        // Each intrinsic query passes the arrangement spacing, rounded to pixels by the scope, as
        // the gap between children.
        return IntrinsicMeasureBlocks.INSTANCE.verticalMinWidth(measurables, height, intrinsicMeasureScope.roundToPx(this.verticalArrangement.getSpacing()));
    }

    @Override
    public int minIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, List measurables, int width) {
        return IntrinsicMeasureBlocks.INSTANCE.verticalMinHeight(measurables, width, intrinsicMeasureScope.roundToPx(this.verticalArrangement.getSpacing()));
    }

    @Override
    public int maxIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, List measurables, int height) {
        return IntrinsicMeasureBlocks.INSTANCE.verticalMaxWidth(measurables, height, intrinsicMeasureScope.roundToPx(this.verticalArrangement.getSpacing()));
    }

    @Override
    public int maxIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, List measurables, int width) {
        return IntrinsicMeasureBlocks.INSTANCE.verticalMaxHeight(measurables, width, intrinsicMeasureScope.roundToPx(this.verticalArrangement.getSpacing()));
    }

    @Override
    public int crossAxisSize(Placeable placeable) {
        return placeable.getWidth();
    }

    @Override
    public int mainAxisSize(Placeable placeable) {
        return placeable.getHeight();
    }

    @Override
    public long createConstraints(int mainAxisMin, int crossAxisMin, int mainAxisMax, int crossAxisMax, boolean isPrioritizing) {
        // The arguments are reordered so the prioritizing flag comes first, followed by main min,
        // cross min, main max and cross max.
        return ColumnConstraints.create(isPrioritizing, mainAxisMin, crossAxisMin, mainAxisMax, crossAxisMax);
    }

    @Override
    public void populateMainAxisPositions(int totalSize, int[] size, int[] outPosition, MeasureScope measureScope) {
        // The vertical arrangement writes each child's y offset into outPosition, using totalSize
        // and the child heights in size.
        this.verticalArrangement.arrange(measureScope, totalSize, size, outPosition);
    }

    @Override
    public MeasureResult placeHelper(Placeable[] placeables, MeasureScope measureScope, int beforeCrossAxisAlignmentLine, int[] mainAxisPositions, int mainAxisLayoutSize, int crossAxisLayoutSize, int[] crossAxisOffset, int currentLineIndex, int startIndex, int endIndex) {
        // The layout is crossAxisLayoutSize wide and mainAxisLayoutSize tall; children are placed
        // inside the placement lambda.
        return MeasureScope.layout$default(measureScope, crossAxisLayoutSize, mainAxisLayoutSize, null,
                placementScope -> placeChildren(placeables, this, crossAxisLayoutSize, beforeCrossAxisAlignmentLine, measureScope, mainAxisPositions, (Placeable.PlacementScope) placementScope), 4, null);
    }

    public static final Unit placeChildren(Placeable[] placeables, ColumnMeasurePolicy columnMeasurePolicy, int crossAxisLayoutSize, int beforeCrossAxisAlignmentLine, MeasureScope measureScope, int[] mainAxisPositions, Placeable.PlacementScope placementScope) {
        int index = 0;
        // The index walks the placeables in order, so mainAxisPositions must hold one y value for
        // each placeable at the same position.
        for (Placeable it : placeables) {
            RowColumnParentData parentData = ParentDataUtils.getParentData(it);
            Placeable.PlacementScope.place$default(placementScope, it, columnMeasurePolicy.measureChild(it, parentData, crossAxisLayoutSize, beforeCrossAxisAlignmentLine, measureScope.getLayoutDirection()), mainAxisPositions[index], 0.0f, 4, null);
            index++;
        }
        return Unit.INSTANCE;
    }

    public final int measureChild(Placeable placeable, RowColumnParentData parentData, int crossAxisLayoutSize, int beforeCrossAxisAlignmentLine, LayoutDirection layoutDirection) {
        CrossAxisAlignment crossAxisAlignment = parentData != null ? parentData.getCrossAxisAlignment() : null;
        // A child's own cross-axis alignment from its parent data wins; without one, the column's
        // horizontal alignment is used, so a centered alignment puts a child 40 pixels wide at x
        // 30 in a 100-pixel column. The two align calls take the layout width and the child width
        // in opposite orders.
        return crossAxisAlignment != null ? crossAxisAlignment.align(crossAxisLayoutSize, crossAxisSize(placeable), layoutDirection, placeable, beforeCrossAxisAlignmentLine) : this.horizontalAlignment.align(crossAxisSize(placeable), crossAxisLayoutSize, layoutDirection);
    }

    @Override
    public MeasureResult measure(MeasureScope measureScope, List measurables, long constraint) {
        // A fresh placeable array sized to the children is measured over the full range from 0 to
        // the child count.
        return RowColumnMeasure.measure$default(this, ConstraintsKt.getMinHeight(constraint), ConstraintsKt.getMinWidth(constraint), ConstraintsKt.getMaxHeight(constraint), ConstraintsKt.getMaxWidth(constraint), measureScope.roundToPx(this.verticalArrangement.getSpacing()), measureScope, measurables, new Placeable[measurables.size()], 0, measurables.size(), null, 0, 3072, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Two policies are equal when both the vertical arrangement and the horizontal alignment
        // are equal, the same fields hashCode uses.
        return !(other instanceof ColumnMeasurePolicy) ? false : !EqualityUtils.areEqual(this.verticalArrangement, ((ColumnMeasurePolicy) other).verticalArrangement) ? false : EqualityUtils.areEqual(this.horizontalAlignment, ((ColumnMeasurePolicy) other).horizontalAlignment);
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes; for hashes 2 and 5 the result is 2 * 31 + 5 = 67.
        return this.verticalArrangement.hashCode() * 31 + this.horizontalAlignment.hashCode();
    }

    @Override
    public String toString() {
        return "ColumnMeasurePolicy(verticalArrangement=" + this.verticalArrangement + ", horizontalAlignment=" + this.horizontalAlignment + ')';
    }
}
