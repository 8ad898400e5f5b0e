/*
 * Handles repeated-field lists stored directly inside message objects, reading and writing them at
 * a raw field offset through UnsafeUtil.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ListMergeSchema extends ListFieldSchema {
    @Override
    public final void makeImmutable(Object msg, long offset) {
        CopyableList list = (CopyableList) UnsafeUtil.getObject(msg, offset);
        list.makeImmutable();
    }

    // Appends the second message's list to the first one's, copying the first list when needed.
    @Override
    public final void mergeList(Object msg, Object msg2, long offset) {
        CopyableList list = readList(msg, offset);
        CopyableList list2 = readList(msg2, offset);
        int size = list.size();
        int size2 = list2.size();
        if (size > 0 && size2 > 0) {
            // A list that cannot be modified is replaced by a copy sized for both lists, and that
            // copy is written back into msg.
            if (!list.isModifiable()) {
                list = list.mutableCopyWithCapacity(size2 + size);
            }
            list.addAll(list2);
        }
        // When the first list is empty, the second message's list object itself is stored, so both
        // messages then share it. Example: sizes 0 and 3 put list2 into msg, while sizes 2 and 0
        // write list back unchanged.
        if (size <= 0) {
            list = list2;
        }
        UnsafeUtil.putObject(msg, offset, list);
    }

    public ListMergeSchema() {
        super(null);
    }

    public ListMergeSchema(DefaultConstructorMarker marker) {
        this();
    }

    public static CopyableList readList(Object msg, long offset) {
        return (CopyableList) UnsafeUtil.getObject(msg, offset);
    }
}
