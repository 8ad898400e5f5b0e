package unnamed;

import kotlin.jvm.functions.Function2;
import java.util.List;

/**
 * The measure scope of a lazy layout that can compose an item's content on demand: measureItem
 * composes the content under its key and gives the measurables it emits.
 */
public interface ItemSubcomposeScope extends MeasureScope {
    List measureItem(Object key, Function2 content);
}
