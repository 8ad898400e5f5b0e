/*
 * Orders layout items by the float stored under the semantics index key, treating a missing value
 * as 0. invoke unboxes the generic arguments; NodeOrdering applies this as its final sort.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

public final class WeightComparator extends Lambda implements BinaryFunction {
    public static final WeightComparator instance = new WeightComparator();

    public WeightComparator() {
        super(2);
    }

    public final Integer compare(LayoutNodeItem e0, LayoutNodeItem e1) {
        NodeConfig config = e0.getConfig();
        SemanticsKeys properties = SemanticsKeys.INSTANCE;
        // Example: an item with index 2.0 against one without the key compares 2.0 with 0.0,
        // giving a positive result.
        return Float.compare(
                ((Number) config.getOrElse(properties.getIndexKey(), ZeroFloatSupplier.instance)).floatValue(),
                ((Number) e1.getConfig().getOrElse(properties.getIndexKey(), DefaultFloatSupplier.instance)).floatValue());
    }

    @Override
    public Object invoke(Object e0, Object e1) {
        return compare((LayoutNodeItem) e0, (LayoutNodeItem) e1);
    }
}
