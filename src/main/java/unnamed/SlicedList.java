/*
 * A read-only list whose subList returns a view over the source rather than a copy; reads are
 * translated by an offset into the underlying list.
 */
package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;
import java.util.List;

public interface SlicedList extends List, CollectionView, KMappedMarker {
    default SlicedList subList(int fromIndex, int toIndex) {
        return new SubList(this, fromIndex, toIndex);
    }

    public final class SubList extends BaseReadOnlyList implements SlicedList {
        public final SlicedList list;
        public final int fromIndex;
        public int size;
        public final int toIndex;

        public SubList(SlicedList source, int fromIndex, int toIndex) {
            this.list = source;
            this.fromIndex = fromIndex;
            this.toIndex = toIndex;
            // The range is checked against the source once, and size is fixed here and never
            // recomputed.
            IndexChecks.checkRange(fromIndex, toIndex, source.size());
            this.size = toIndex - fromIndex;
        }

        @Override
        public Object get(int index) {
            IndexChecks.checkIndex(index, this.size);
            return this.list.get(this.fromIndex + index);
        }

        @Override
        public int getSize() {
            return this.size;
        }

        @Override
        public SlicedList subList(int from, int to) {
            IndexChecks.checkRange(from, to, this.size);
            int offset = this.fromIndex;
            // Nested slices wrap the original list, not this view: with fromIndex 2, subList(1, 3)
            // becomes SubList(list, 3, 5), so get stays one level deep.
            return new SubList(this.list, from + offset, to + offset);
        }
    }
}
