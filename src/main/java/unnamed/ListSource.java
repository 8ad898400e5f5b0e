/*
 * Delegates every read to the wrapped ProtobufList, including raw elements and the unmodifiable
 * list, and holds no elements of its own.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;
import java.util.RandomAccess;

/** Read-only view of a {@link ProtobufList}; reads go to the list, so its changes show. */
public final class ListSource extends AbstractList implements ProtobufList, RandomAccess {
    public final ProtobufList list;

    public ListSource(ProtobufList list) {
        this.list = list;
    }

    @Override
    public Object get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public Object getRaw(int index) {
        return list.getRaw(index);
    }

    @Override
    public List asUnmodifiableList() {
        return list.asUnmodifiableList();
    }

    /**
     * Returns itself, so calling asReadOnly again never stacks another wrapper on the list.
     */
    @Override
    public ProtobufList asReadOnly() {
        return this;
    }
}
