/*
 * Presents a HashSetBase as a java.util.Set by walking its slot table. size and contains read the
 * parent, add and remove cast it to SwissHashSet, and the iterator goes through the full slots in
 * index order.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * java.util.Set view of a hash set: reads go to the set; add and remove go to it when it is a
 * SwissHashSet.
 */
public final class SetWrapper extends AbstractSet {
    public final HashSetBase parent;

    public SetWrapper(HashSetBase parent) {
        this.parent = parent;
    }

    @Override
    public int size() {
        return this.parent.getSize();
    }

    @Override
    public boolean contains(Object element) {
        return this.parent.contains(element);
    }

    /**
     * The cast throws ClassCastException when the parent is not a SwissHashSet, and the same holds
     * for remove.
     */
    @Override
    public boolean add(Object element) {
        return ((SwissHashSet) this.parent).addElement(element);
    }

    @Override
    public boolean remove(Object element) {
        return ((SwissHashSet) this.parent).removeElement(element);
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            int next = seek(0);

            // Returns the first index at or after from whose slot is full, or -1 when none is
            // left. For example, with capacity 8 and slots 2 and 5 full, seek(0) gives 2, seek(3)
            // gives 5 and seek(6) gives -1.
            int seek(int from) {
                int limit = SetWrapper.this.parent.getCapacity();
                for (int i = from; i < limit; i++) {
                    if (SetWrapper.this.parent.isFull(i)) {
                        return i;
                    }
                }
                return -1;
            }

            @Override
            public boolean hasNext() {
                return this.next >= 0;
            }

            // Reads the element at the current slot, then seeks from the next slot onward. This
            // iterator does not override remove, so Iterator's default remove throws
            // UnsupportedOperationException.
            @Override
            public Object next() {
                if (this.next < 0) {
                    throw new NoSuchElementException();
                }
                Object element = SetWrapper.this.parent.elements[this.next];
                this.next = seek(this.next + 1);
                return element;
            }
        };
    }
}
