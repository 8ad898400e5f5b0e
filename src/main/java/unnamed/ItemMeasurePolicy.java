/*
 * Lays out children in two groups. Children whose parent data is a SacredDocsItemProvider are
 * measured together through a helper with delegate. Each other child is sized to a rectangle from
 * boundsProvider and placed at that rectangle's rounded top-left corner. measure builds both lists
 * and returns a layout that fills the maximum constraints. Its placement block calls
 * placeChildren, which places the content children first and then the provider children, at
 * offsets computed during placement.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.Pair;
import kotlin.Unit;
import java.util.ArrayList;
import java.util.List;

public final class ItemMeasurePolicy implements MeasurePolicy {
    /**
     * Passed to MeasureHelpers.measureAll along with the provider children.
     */
    public final Function0 delegate;
    /**
     * Returns a list of Rect2 or null. Entry i sizes and places the i-th non-provider child.
     */
    public final Function0 boundsProvider;

    public ItemMeasurePolicy(Function0 delegate, Function0 boundsProvider) {
        this.delegate = delegate;
        this.boundsProvider = boundsProvider;
    }

    /**
     * A null list places nothing from that list.
     */
    public static Unit placeChildren(List list, List list2, Placeable.PlacementScope placementScope) {
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                Pair pair = (Pair) list.get(i);
                Placeable placeable = (Placeable) pair.component1();
                long offset = ((IntOffset) pair.component2()).unboxImpl();
                Placeable.PlacementScope.placeWithOffset$default(placementScope, placeable, offset, 0.0f, 2, null);
            }
        }
        if (list2 != null) {
            int size = list2.size();
            for (int i = 0; i < size; i++) {
                Pair pair2 = (Pair) list2.get(i);
                Placeable placeable2 = (Placeable) pair2.component1();
                Function0 offsetBlock = (Function0) pair2.component2();
                // A null offset function places its child at the zero offset.
                Placeable.PlacementScope.placeWithOffset$default(placementScope, placeable2, offsetBlock != null ? ((IntOffset) offsetBlock.invoke()).unboxImpl() : IntOffset.Companion.getZero(), 0.0f, 2, null);
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public MeasureResult measure(MeasureScope measureScope, List measurables, long constraints) {
        // Children whose parent data is a SacredDocsItemProvider are measured separately from the content.
        ArrayList contentMeasurables = new ArrayList<>(measurables.size());
        int count = measurables.size();
        for (int i = 0; i < count; i++) {
            Object measurable = measurables.get(i);
            if (!(((Measurable) measurable).getParentData() instanceof SacredDocsItemProvider)) {
                contentMeasurables.add(measurable);
            }
        }
        // Bounds are read once per measure pass. There must be no more bounds than non-provider
        // children, or contentMeasurables.get(i) throws.
        List bounds = (List) this.boundsProvider.invoke();
        List contentPlaceables;
        if (bounds != null) {
            contentPlaceables = new ArrayList<>(bounds.size());
            int boundsCount = bounds.size();
            for (int i = 0; i < boundsCount; i++) {
                Rect2 itemBounds = (Rect2) bounds.get(i);
                Pair pair;
                // A null bound leaves its child unmeasured and unplaced, while later bounds still
                // pair by index.
                if (itemBounds != null) {
                    // The width and height limits are the bound's width and height, floored. For
                    // example, left 10.4 and right 30.9 give floor(20.5) = 20.
                    Placeable placeable = ((Measurable) contentMeasurables.get(i))
                            .measure(ConstraintsFactory.create$default(0, (int) (float) Math.floor(itemBounds.getRight() - itemBounds.getLeft()), 0,
                            (int) (float) Math.floor(itemBounds.getBottom() - itemBounds.getTop()), 5, null));
                    // For example, left 10.6 and top 5.2 give x 11 and y 5, so the packed offset
                    // is (11 << 32) | 5. Masking y with 0xffffffffL keeps a negative y from
                    // filling the high bits.
                    int x = Math.round(itemBounds.getLeft());
                    // x goes into the high 32 bits, y into the low 32 bits
                    IntOffset offset = IntOffset.box(IntOffset.constructorImpl(Math.round(itemBounds.getTop()) & 0xffffffffL | (long) x << 32));
                    pair = new Pair(placeable, offset);
                } else {
                    pair = null;
                }
                if (pair != null) {
                    contentPlaceables.add(pair);
                }
            }
        } else {
            contentPlaceables = null;
        }
        ArrayList placeholders = new ArrayList<>(measurables.size());
        int placeholderCount = measurables.size();
        for (int i = 0; i < placeholderCount; i++) {
            Object measurable = measurables.get(i);
            if (((Measurable) measurable).getParentData() instanceof SacredDocsItemProvider) {
                placeholders.add(measurable);
            }
        }
        // placeChildren reads this result as pairs of a Placeable and an optional offset function.
        List placeholderPlaceables = MeasureHelpers.measureAll(placeholders, this.delegate);
        List placedContent = contentPlaceables;
        // The layout takes the full maximum width and height whatever the sizes of the children.
        // The lambda captures placedContent so it can use the list built above.
        return MeasureScope.layout$default(measureScope, ConstraintsKt.getMaxWidth(constraints), ConstraintsKt.getMaxHeight(constraints), null,
                scope -> placeChildren(placedContent, placeholderPlaceables, (Placeable.PlacementScope) scope), 4, null);
    }
}
