package unnamed;

import java.util.List;

/**
 * The measure scope of a lazy layout's items: the placeables (or measurables) of the item at an
 * index.
 */
public interface LazyMeasureScope extends MeasureScope {
    List getPlaceables(int index);
}
