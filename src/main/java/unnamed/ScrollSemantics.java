/*
 * Translates Compose semantics into accessibility collection data. addCollectionInfo uses a node's
 * explicit CollectionInfo when it is set; otherwise, for a selectable group, it builds one row or
 * one column sized by the children that carry the selected key. addCollectionItemInfo gives each
 * such child its row or column index. isPrimarilyHorizontal picks the axis from the children's
 * top-left positions.
 */
package unnamed;

import androidx.compose.ui.semantics.CollectionInfo;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import java.util.ArrayList;
import java.util.List;

public abstract class ScrollSemantics {

    /**
     * Passes the row and column counts through unchanged and marks the collection non-hierarchical
     * with selection mode 0.
     */
    public static final AccessibilityNodeInfoCompat.CollectionInfoCompat toCollectionInfo(CollectionInfo dimensions) {
        return AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(dimensions.getRowCount(), dimensions.getColumnCount(), false, 0);
    }

    public static final boolean hasNegativeRange(CollectionInfo dimensions) {
        // If either count is negative, addCollectionItemInfo skips the item.
        return dimensions.getRowCount() < 0 || dimensions.getColumnCount() < 0;
    }

    public static final void addCollectionInfo(LayoutNodeItem layoutNodeItem, AccessibilityNodeInfoCompat nodeInfo) {
        SemanticsKeys keys = SemanticsKeys.INSTANCE;
        CollectionInfo dimensions = (CollectionInfo) NullableRunner.runOrNull(layoutNodeItem.getConfig(), keys.getCollectionInfo());
        if (dimensions != null) {
            nodeInfo.setCollectionInfo(toCollectionInfo(dimensions));
            return;
        }
        // This point is reached only without explicit CollectionInfo; a node that is not a
        // selectable group leaves the list empty and gets no collection info.
        ArrayList arrayList = new ArrayList();
        if (NullableRunner.runOrNull(layoutNodeItem.getConfig(), keys.getSelectableGroup()) != null) {
            List children = layoutNodeItem.getChildren();
            int size = children.size();
            for (int i = 0; i < size; i++) {
                LayoutNodeItem child = (LayoutNodeItem) children.get(i);
                // A child counts when its config has the selected key at all, whatever the key's
                // value.
                if (child.getConfig().contains(SemanticsKeys.INSTANCE.getSelected())) {
                    arrayList.add(child);
                }
            }
        }
        if (!arrayList.isEmpty()) {
            boolean zIsPrimarilyHorizontal = isPrimarilyHorizontal(arrayList);
            // Three selectable children laid out side by side give 1 row by 3 columns; stacked
            // vertically they give 3 rows by 1 column.
            nodeInfo.setCollectionInfo(AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(zIsPrimarilyHorizontal ? 1 : arrayList.size(), zIsPrimarilyHorizontal ? arrayList.size() : 1, false, 0));
        }
    }

    public static final void addCollectionItemInfo(LayoutNodeItem layoutNodeItem, AccessibilityNodeInfoCompat nodeInfo) {
        SemanticsKeys keys = SemanticsKeys.INSTANCE;
        LayoutNodeItem parent = layoutNodeItem.getParent();
        // An item whose parent is not a selectable group gets no item info, even if the parent has
        // explicit CollectionInfo.
        if (parent == null || NullableRunner.runOrNull(parent.getConfig(), keys.getSelectableGroup()) == null) {
            return;
        }
        CollectionInfo dimensions = (CollectionInfo) NullableRunner.runOrNull(parent.getConfig(), keys.getCollectionInfo());
        // Explicit parent counts block the item only when one of them is negative; otherwise the
        // item must itself carry the selected key.
        if ((dimensions == null || !hasNegativeRange(dimensions)) && layoutNodeItem.getConfig().contains(keys.getSelected())) {
            ArrayList arrayList = new ArrayList();
            List children = parent.getChildren();
            int size = children.size();
            // counts the selectable siblings placed before this item
            int i = 0;
            for (int index = 0; index < size; index++) {
                LayoutNodeItem layoutNodeItem2 = (LayoutNodeItem) children.get(index);
                if (layoutNodeItem2.getConfig().contains(SemanticsKeys.INSTANCE.getSelected())) {
                    arrayList.add(layoutNodeItem2);
                    // The index comes from place order, not list position; with siblings placed 0,
                    // 1 and 2, the one placed 2 gets index 2.
                    if (layoutNodeItem2.getLayoutNode().getPlaceOrder() < layoutNodeItem.getLayoutNode().getPlaceOrder()) {
                        i++;
                    }
                }
            }
            if (arrayList.isEmpty()) {
                return;
            }
            boolean zIsPrimarilyHorizontal = isPrimarilyHorizontal(arrayList);
            // In a horizontal group the index is the column and in a vertical group it is the row;
            // each item spans one row and one column.
            int rowIndex = zIsPrimarilyHorizontal ? 0 : i;
            int columnIndex = zIsPrimarilyHorizontal ? i : 0;
            AccessibilityNodeInfoCompat.CollectionItemInfoCompat itemInfo = AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(rowIndex, 1, columnIndex, 1, false, (Boolean) layoutNodeItem.getConfig().getOrElse(SemanticsKeys.INSTANCE.getSelected(), FalseProvider.INSTANCE));
            if (itemInfo != null) {
                nodeInfo.setCollectionItemInfo(itemInfo);
            }
        }
    }

    // Sums the distances between neighbouring items on both axes and reports
    // whether they spread more horizontally than vertically.
    public static final boolean isPrimarilyHorizontal(List list) {
        List listK;
        if (list.size() < 2) {
            // An empty or single-item list counts as horizontal, so one selectable child gives a 1
            // by 1 collection.
            return true;
        }
        if (list.size() <= 1) {
            listK = CollectionUtils.emptyList();
        } else {
            ArrayList arrayList = new ArrayList();
            LayoutNodeItem layoutNodeItem2 = (LayoutNodeItem) list.get(0);
            int iM = CollectionUtils.lastIndex(list);
            for (int i = 0; i < iM; i++) {
                LayoutNodeItem layoutNodeItem3 = (LayoutNodeItem) list.get(i + 1);
                // The top-left is a packed long holding x in its high 32 bits and y in its low 32
                // bits, each as a float's raw bits.
                float distanceX = Math.abs(Float.intBitsToFloat((int) (layoutNodeItem2.getBounds().getTopLeft() >> 32))
                        - Float.intBitsToFloat((int) (layoutNodeItem3.getBounds().getTopLeft() >> 32)));
                float distanceY = Math.abs(Float.intBitsToFloat((int) (layoutNodeItem2.getBounds().getTopLeft() & 4294967295L))
                        - Float.intBitsToFloat((int) (layoutNodeItem3.getBounds().getTopLeft() & 4294967295L)));
                // The two absolute distances are packed back the same way, x high and y low,
                // giving one entry per neighbouring pair.
                arrayList.add(AlignmentKey.box(AlignmentKey.of((long) Float.floatToRawIntBits(distanceX) << 32
                        | Float.floatToRawIntBits(distanceY) & 4294967295L)));
                layoutNodeItem2 = layoutNodeItem3;
            }
            listK = arrayList;
        }
        long jT;
        if (listK.size() == 1) {
            // Two items give one pair, which is used directly; a longer list combines its pairs in
            // order with AlignmentKey.plus.
            jT = ((AlignmentKey) CollectionUtils3.first(listK)).unbox();
        } else {
            if (listK.isEmpty()) {
                ErrorUtils.throwIllegalState("Empty collection can't be reduced.");
            }
            Object objR = CollectionUtils3.first(listK);
            int iM2 = CollectionUtils.lastIndex(listK);
            if (1 <= iM2) {
                int index = 1;
                while (true) {
                    objR = AlignmentKey.box(AlignmentKey.plus(((AlignmentKey) objR).unbox(), ((AlignmentKey) listK.get(index)).unbox()));
                    if (index == iM2) {
                        break;
                    }
                    index++;
                }
            }
            jT = ((AlignmentKey) objR).unbox();
        }
        // Items at (0,0) and (50,20) give x 50 and y 20, so the result is true; equal x and y
        // totals give false.
        return Float.intBitsToFloat((int) (jT & 4294967295L)) < Float.intBitsToFloat((int) (jT >> 32));
    }

    public static final boolean hasScrollAction(LayoutNodeItem layoutNodeItem) {
        // True when the config has either collection info or the selectable group key, and false
        // only when both are absent.
        return (NullableRunner.runOrNull(layoutNodeItem.getConfig(), SemanticsKeys.INSTANCE.getCollectionInfo()) == null && NullableRunner.runOrNull(layoutNodeItem.getConfig(), SemanticsKeys.INSTANCE.getSelectableGroup()) == null) ? false : true;
    }
}
