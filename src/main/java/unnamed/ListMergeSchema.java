package unnamed;

public final class ListMergeSchema extends yh9 {
    @Override
    public final void a(Object msg, long offset) {
        wg9 list = (wg9) lo9.M(msg, offset);
        list.V();
    }

    // Appends the second message's list to the first one's, copying the first list when needed.
    @Override
    public final void b(Object msg, Object msg2, long offset) {
        wg9 list = readList(msg, offset);
        wg9 list2 = readList(msg2, offset);
        // Example: with sizes 3 and 2, a list that fails Q is replaced by M(5) before the append.
        int size = list.size();
        int size2 = list2.size();
        if (size > 0 && size2 > 0) {
            if (!list.Q()) {
                list = list.M(size2 + size);
            }
            list.addAll(list2);
        }
        // With an empty first list, the second message's own list object is what gets passed to
        // lo9.i. With an empty second list, the first list is written back unchanged.
        if (size <= 0) {
            list = list2;
        }
        lo9.i(msg, offset, list);
    }

    public ListMergeSchema() {
        super(null);
    }

    public ListMergeSchema(bi9 marker) {
        this();
    }

    public static wg9 readList(Object msg, long offset) {
        return (wg9) lo9.M(msg, offset);
    }
}
