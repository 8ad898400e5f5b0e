package unnamed;

import kotlin.Unit;
import java.util.ArrayList;
import java.util.List;

public final class SimpleLayoutMeasurePolicy implements MeasurePolicy {
  public static final SimpleLayoutMeasurePolicy INSTANCE = new SimpleLayoutMeasurePolicy();

  /**
   * Every child gets the same incoming constraints, and the layout takes the widest and tallest
   * child: 40x10 and 20x30 give 40x30, and no children give 0x0.
   */
  @Override
  public final MeasureResult measure(MeasureScope measureScope, List list, long j) {
    Placeable placeable;
    List arrayList = new ArrayList(list.size());
    int size = list.size();
    int i = 0;
    int i3 = 0;
    for (int i2 = 0; i2 < size; i2++) {
      placeable = ((Measurable) list.get(i2)).measure(j);
      i = Math.max(i, placeable.getWidth());
      i3 = Math.max(i3, placeable.getHeight());
      arrayList.add(placeable);
    }
    return MeasureScope.layout$default(measureScope, i, i3, null, scope -> placeChildren(arrayList, (Placeable.PlacementScope) scope), 4, null);
  }

  /**
   * Every child is placed at 0,0 in list order, so children overlap.
   */
  public static Unit placeChildren(List list, Placeable.PlacementScope scope) {
    int size = list.size();
    for (int i = 0; i < size; i++) {
      Placeable.PlacementScope.place$default(scope, (Placeable) list.get(i), 0, 0, 0.0f, 4, null);
    }
    return Unit.INSTANCE;
  }
}
