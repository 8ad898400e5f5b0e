/*
 * Measures lazy-layout items on demand and keeps the result for each index. getPlaceables looks up
 * the item's key and content type in the slot factory, builds the item's content through factory,
 * measures it through scope and stores the placeables by index. Every other layout, density and
 * unit method forwards unchanged to scope, so this object adds only the per-index cache.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.collection.MutableIntObjectMap;
import androidx.compose.ui.unit.LayoutDirection;

import java.util.List;
import java.util.Map;

public final class MeasureScopeCache implements LazyMeasureScope, MeasureScope {
    public final ItemProviderFactory factory;
    public final ItemSubcomposeScope scope;
    public final SlotFactory slotFactory;
    public final MutableIntObjectMap keyCache;
    public final MutableIntObjectMap placeablesCache;

    public MeasureScopeCache(ItemProviderFactory factory, ItemSubcomposeScope scope) {
        this.factory = factory;
        this.scope = scope;
        // The provider is read once here, so every index this object sees resolves against the
        // same slot factory.
        this.slotFactory = (SlotFactory) factory.getProvider().get();
        this.keyCache = SparseStoreUtils.newBuilder();
        this.placeablesCache = SparseStoreUtils.newBuilder();
    }

    @Override
    public List getPlaceables(int index) {
        // An index that already has a list is not measured again for the life of this object, even
        // if its key has since changed.
        List cached = (List) placeablesCache.get(index);
        if (cached != null) {
            return cached;
        }
        // Example: the first call to getPlaceables(3) reads the key and content type of slot 3,
        // measures the item and stores the result under 3. A second call with 3 returns that same
        // list from placeablesCache.
        Object key = slotFactory.getKey(index);
        Object contentType = slotFactory.getContentType(index);
        Function2 content = factory.createSuspendFunction(index, key, contentType);
        List placeables = scope.measureItem(key, content);
        placeablesCache.put(index, placeables);
        return placeables;
    }

    /**
     * Of the two layout overloads, this one also passes rulers and the other omits them. Both
     * return scope's result.
     */
    @Override
    public MeasureResult layout(
            int width,
            int height,
            Map alignmentLines,
            Function1 rulers,
            Function1 placementBlock) {

        return scope.layout(width, height, alignmentLines, rulers, placementBlock);
    }

    @Override
    public int roundToPx(float value) {
        return scope.roundToPx(value);
    }

    @Override
    public MeasureResult layout(
            int width,
            int height,
            Map alignmentLines,
            Function1 placementBlock) {

        return scope.layout(width, height, alignmentLines, placementBlock);
    }

    @Override
    public long dpToSp(float value) {
        return scope.dpToSp(value);
    }

    @Override
    public float toDp(int value) {
        return scope.toDp(value);
    }

    @Override
    public long toSize(long value) {
        return scope.toSize(value);
    }

    @Override
    public float toPx(float value) {
        return scope.toPx(value);
    }

    @Override
    public long toSp(float value) {
        return scope.toSp(value);
    }

    @Override
    public long toDpSize(long value) {
        return scope.toDpSize(value);
    }

    @Override
    public float toPx(long value) {
        return scope.toPx(value);
    }

    @Override
    public float getDensity() {
        return scope.getDensity();
    }

    @Override
    public LayoutDirection getLayoutDirection() {
        return scope.getLayoutDirection();
    }

    @Override
    public float getFontScale() {
        return scope.getFontScale();
    }

    @Override
    public boolean isLookahead() {
        return scope.isLookahead();
    }

    @Override
    public float toDp(long value) {
        return scope.toDp(value);
    }

    @Override
    public float toDp(float value) {
        return scope.toDp(value);
    }
}
