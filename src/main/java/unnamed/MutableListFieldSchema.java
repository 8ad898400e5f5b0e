/*
 * Merges and freezes repeated-field lists stored at a raw memory offset inside a message object,
 * reading and writing the field through UnsafeUtil. mergeList appends another message's list onto
 * the target's list. Before appending, it swaps read-only or ListSource lists for growable copies.
 * makeImmutable later wraps the field so it can no longer change.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MutableListFieldSchema extends ListFieldSchema {
    /**
     * Runtime class of the JDK's unmodifiable wrapper around an empty random-access list.
     * isAssignableFrom on it tells whether a stored list is already such a wrapper.
     */
    public static final Class<?> UNMODIFIABLE_LIST_CLASS;

    static {
        UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList(Collections.EMPTY_LIST).getClass();
    }

    public MutableListFieldSchema() {
        super(null);
    }

    public static List getList(Object target, long offset) {
        return (List) UnsafeUtil.getObject(target, offset);
    }

    @Override
    public final void makeImmutable(Object message, long offset) {
        List<?> list = (List) UnsafeUtil.getObject(message, offset);
        if (list instanceof ProtobufList) {
            list = ((ProtobufList) list).asReadOnly();
        } else if (!UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
            list = Collections.unmodifiableList(list);
        } else {
            return;
        }
        UnsafeUtil.putObject(message, offset, list);
    }

    @Override
    public final void mergeList(Object message, Object other, long offset) {
        List rhs = getList(other, offset);
        int rhsSize = rhs.size();
        List lhs = getList(message, offset);
        if (lhs.isEmpty()) {
            if (lhs instanceof ProtobufList) {
                lhs = new LazyStringArrayList(rhsSize);
            } else {
                lhs = new ArrayList(rhsSize);
            }
            UnsafeUtil.putObject(message, offset, lhs);
        } else {
            List al;
            // A read-only target is copied into a growable list sized for both inputs before
            // appending. For example, unmodifiable [a] merged with [b, c] becomes an ArrayList
            // holding [a, b, c].
            if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(lhs.getClass())) {
                al = new ArrayList(lhs.size() + rhsSize);
                al.addAll(lhs);
                lhs = al;
                UnsafeUtil.putObject(message, offset, lhs);
            } else if (lhs instanceof ListSource) {
                al = new LazyStringArrayList(lhs.size() + rhsSize);
                al.addAll((ListSource) lhs);
                lhs = al;
                UnsafeUtil.putObject(message, offset, lhs);
            }
        }
        int lhsSize = lhs.size();
        rhsSize = rhs.size();
        if (lhsSize > 0 && rhsSize > 0) {
            lhs.addAll(rhs);
        }
        // an empty target list is replaced by the other message's list
        if (lhsSize > 0) {
            rhs = lhs;
        }
        UnsafeUtil.putObject(message, offset, rhs);
    }
}
