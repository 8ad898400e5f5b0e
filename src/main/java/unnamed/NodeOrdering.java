package unnamed;

import kotlin.jvm.functions.Function1;
import androidx.collection.IntObjectMap;
import androidx.collection.MutableIntObjectMap;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import androidx.compose.ui.unit.LayoutDirection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * Puts layout items into reading order. Rows go top to bottom, items in a row follow the layout
 * direction, then everything is sorted by weight, and container children are spliced in.
 */
public abstract class NodeOrdering {
    public static final BinaryFunction elementComparator = WeightComparator.instance;

    public static int invokeCompare(final BinaryFunction comparator,
                                    final Object x,
                                    final Object y) {
        // The comparator must return a Number.
        return ((Number) comparator.invoke(x, y)).intValue();
    }

    /**
     * Row comparators: index 0 for right-to-left layouts, index 1 for left-to-right layouts.
     */
    public static final Comparator[] comparators;

    static {
        // Built once per direction so orderNodes picks one by index without allocating.
        final Comparator[] built = new Comparator[2];
        for (int i = 0; i < 2; i++) {
            built[i] = getComparator(i);
        }
        comparators = built;
    }

    private static Comparator getComparator(final int index) {
        final Comparator horizontalPosition = index == 0 ? RtlComparator.INSTANCE : LtrComparator.INSTANCE;
        final Comparator zOrder = KeyEvent2.Companion.getComparator();
        final Comparator byPosition = new Comparator() {
            @Override
            public final int compare(Object o1, Object o2) {
                int compare = horizontalPosition.compare(o1, o2);
                if (compare != 0) {
                    return compare;
                }
                // Items at the same horizontal position fall back to the z-order of their layout
                // nodes.
                return zOrder.compare(((LayoutNodeItem) o1).getLayoutNode(), ((LayoutNodeItem) o2).getLayoutNode());
            }
        };

        return new Comparator() {
            @Override
            public final int compare(Object o1, Object o2) {
                int compare = byPosition.compare(o1, o2);
                if (compare != 0) {
                    return compare;
                }
                // Ids break any remaining tie, so equal positions still sort the same way every
                // time.
                return ComparisonsKt.compareValues(((LayoutNodeItem) o1).getId(), ((LayoutNodeItem) o2).getId());
            }
        };
    }

    /**
     * Recursively collects the items that pass the filters. A container item stores the ordered
     * list of its own children in {@code orderCache} instead of having them collected here.
     */
    public static final void collectLeaves(
            final LayoutNodeItem layoutNodeItem,
            final ArrayList output,
            final Function1 isRelevant,
            final Function1 isVertical,
            final MutableIntObjectMap orderCache
    ) {
        // An item without the group key is not a container.
        final boolean isContainer = (Boolean) layoutNodeItem.getConfig().getOrElse(
                SemanticsKeys.INSTANCE.getGroupKey(), FalseSupplier.instance);
        // A container only has to pass isRelevant; every other item must pass both filters.
        if (isContainer || (Boolean) isVertical.invoke(layoutNodeItem)) {
            if ((Boolean) isRelevant.invoke(layoutNodeItem)) {
                output.add(layoutNodeItem);
            }
        }

        // A container orders its own children separately.
        if (isContainer) {
            // A container's children never enter output directly. Their own ordered list is cached
            // under the container's id.
            orderCache.put(layoutNodeItem.getId(),
                    orderedChildren(layoutNodeItem, isRelevant, isVertical,
                            layoutNodeItem.getChildren()));
        } else {
            final List children = layoutNodeItem.getChildren();
            final int size = children.size();

            for (int i = 0; i < size; ++i) {
                collectLeaves((LayoutNodeItem) children.get(i), output,
                        isRelevant, isVertical, orderCache);
            }
        }
    }

    /**
     * Attempt to merge the given {@code box} into the provided set of rows.
     * <p>
     * The {@code box} joins the first row whose vertical range overlaps its own; boxes or rows
     * without height never merge. A merged row is widened horizontally to the full range.
     *
     * @return true if the box was added to a row, false if it needs a new row
     */
    public static final boolean mergeIntoRow(final ArrayList rows, final LayoutNodeItem box) {
        final float searchTop = box.getBounds().getTop();
        final float searchBottom = box.getBounds().getBottom();
        // Top at or below bottom means no height, and such a box never merges.
        final boolean isEmptyBox = searchTop >= searchBottom;
        final int lastIndex = CollectionUtils.lastIndex(rows);
        if (lastIndex >= 0) {
            int i = 0;

            while (true) {
                final Rect2 rowBox = (Rect2) ((Pair) rows.get(i)).getFirst();
                final boolean isEmptyRow = rowBox.getTop() >= rowBox.getBottom();
                boolean shouldMergeRow = false;
                if (!isEmptyBox && !isEmptyRow) {
                    final float rowTop = rowBox.getTop();
                    final float rowBottom = rowBox.getBottom();
                    // The overlap is strict: ranges that only touch, such as 0..10 and 10..20, do
                    // not merge.
                    shouldMergeRow = Math.max(searchTop, rowTop) < Math.min(searchBottom, rowBottom);
                }

                if (shouldMergeRow) {
                    final Rect2 rowBox1 = rowBox.intersect(0.0F, searchTop, Float.POSITIVE_INFINITY, searchBottom);
                    rows.set(i, new Pair(rowBox1, ((Pair) rows.get(i)).getSecond()));
                    ((List) ((Pair) rows.get(i)).getSecond()).add(box);
                    return true;
                }

                if (i == lastIndex) {
                    break;
                }

                ++i;
            }
        }

        return false;
    }

    /**
     * Sorts the items into rows and each row by direction, then by element weight, and finally
     * splices in the cached child order of container items.
     */
    public static final List orderNodes(
            final LayoutNodeItem layoutNodeItem,
            final List children,
            final Function1 isVertical,
            final IntObjectMap orderCache
    ) {
        final boolean isRtl = layoutNodeItem.getLayoutInfo().getLayoutDirection() == LayoutDirection.Rtl;
        final ArrayList rows = new ArrayList(children.size() / 2);
        final int lastIndex = CollectionUtils.lastIndex(children);
        int i = 0;

        if (lastIndex >= 0) {
            while (true) {
                final LayoutNodeItem item = (LayoutNodeItem) children.get(i);
                // The first item always starts a row. A later item starts one only when no
                // existing row overlaps it.
                if (i == 0 || !mergeIntoRow(rows, item)) {
                    final Rect2 box = item.getBounds();
                    rows.add(new Pair(box,
                            CollectionUtils.mutableListOf(new LayoutNodeItem[]{item})));
                }

                if (i == lastIndex) {
                    break;
                }

                ++i;
            }
        }

        CollectionsKt.sortWith(rows, RowComparator.INSTANCE);
        final ArrayList orderedList = new ArrayList();
        // isRtl ^ true selects index 1 for left-to-right and index 0 for right-to-left.
        final Comparator comparator = comparators[isRtl ^ true ? 1 : 0];
        i = 0;

        for (int rowCount = rows.size(); i < rowCount; ++i) {
            final Pair row = (Pair) rows.get(i);
            CollectionsKt.sortWith((List) row.getSecond(), comparator);
            orderedList.addAll((Collection) row.getSecond());
        }

        final BinaryFunction elementComparator = NodeOrdering.elementComparator;
        // Sorts the flattened list by the index key value, with a missing value counted as 0.
        CollectionsKt.sortWith(orderedList, (o1, o2) -> NodeOrdering.invokeCompare(elementComparator, o1, o2));
        i = 0;

        // The last index is read again on every pass because the list grows and shrinks inside the
        // loop.
        while (i <= CollectionUtils.lastIndex(orderedList)) {
            final LayoutNodeItem child = (LayoutNodeItem) orderedList.get(i);
            final List byLayoutNode = (List) orderCache.get(child.getId());
            if (byLayoutNode != null) {
                // A container that fails isVertical is replaced by its children. One that passes
                // stays, and its children follow it.
                if (!(Boolean) isVertical.invoke(orderedList.get(i))) {
                    orderedList.remove(i);
                } else {
                    ++i;
                }

                orderedList.addAll(i, (Collection) byLayoutNode);
                // Steps past the inserted children, which are already ordered, so they are not
                // looked up again.
                i += byLayoutNode.size();
            } else {
                ++i;
            }
        }

        return orderedList;
    }

    /**
     * Orders the given children of this layoutNodeItem.
     *
     * @param layoutNodeItem the parent node
     * @param isRelevant filter an item must pass to be collected
     * @param isVertical filter an item must pass unless it is a container
     * @param children the items to collect and order
     */
    public static final List orderedChildren(
            final LayoutNodeItem layoutNodeItem,
            final Function1 isRelevant,
            final Function1 isVertical,
            final List children
    ) {
        // A fresh cache for each call, so every nesting level keeps its own container entries.
        final MutableIntObjectMap orderMap = SparseStoreUtils.newBuilder();
        final ArrayList childExemptionList = new ArrayList();
        final int size = children.size();

        for (int i = 0; i < size; ++i) {
            collectLeaves((LayoutNodeItem) children.get(i),
                    childExemptionList, isRelevant, isVertical, orderMap);
        }

        return orderNodes(layoutNodeItem, childExemptionList, isVertical, orderMap);
    }
}
