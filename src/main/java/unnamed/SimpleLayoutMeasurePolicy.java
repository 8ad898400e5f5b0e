/*
 * Lays out children stacked on top of one another. Each child is measured with the same
 * constraints. The layout takes the largest child width and the largest child height, then places
 * every child at the top-left corner.
 */
package unnamed;

import kotlin.Unit;
import java.util.ArrayList;
import java.util.List;

public final class SimpleLayoutMeasurePolicy implements MeasurePolicy {
  public static final SimpleLayoutMeasurePolicy INSTANCE = new SimpleLayoutMeasurePolicy();

  @Override
  public final MeasureResult measure(MeasureScope measureScope, List measurables, long constraints) {
    Placeable placeable;
    List arrayList = new ArrayList(measurables.size());
    int size = measurables.size();
    int width = 0;
    int height = 0;
    // Children of 40x10 and 20x30 give a 40x30 layout; an empty list gives 0x0.
    for (int i = 0; i < size; i++) {
      placeable = ((Measurable) measurables.get(i)).measure(constraints);
      width = Math.max(width, placeable.getWidth());
      height = Math.max(height, placeable.getHeight());
      arrayList.add(placeable);
    }
    return MeasureScope.layout$default(measureScope, width, height, null, scope -> placeChildren(arrayList, (Placeable.PlacementScope) scope), 4, null);
  }

  /**
   * Placement follows list order, with every child at offset 0,0.
   */
  public static Unit placeChildren(List list, Placeable.PlacementScope scope) {
    int size = list.size();
    for (int i = 0; i < size; i++) {
      Placeable.PlacementScope.place$default(scope, (Placeable) list.get(i), 0, 0, 0.0f, 4, null);
    }
    return Unit.INSTANCE;
  }
}
