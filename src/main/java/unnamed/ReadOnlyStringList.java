/*
 * Read-only view over a RawStringList. Reads such as get, getItem, size and getSubList go straight
 * to the delegate, and the mutators defined here throw UnsupportedOperationException. Nothing is
 * copied, so changes made through the delegate show up in this view. Both iterators wrap an
 * iterator taken from the delegate, which therefore holds the traversal position.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public class ReadOnlyStringList extends AbstractList<String> implements RawStringList, RandomAccess {
    /**
     * The wrapped list that answers every read.
     */
    public final RawStringList delegate;

    public ReadOnlyStringList(RawStringList delegate) {
        this.delegate = delegate;
    }

    @Override
    public void addBytes(AbstractByteString bytes) {
        throw new UnsupportedOperationException();
    }

    @Override
    public RawStringList asReadOnly() {
        // Already read-only, so it returns itself instead of adding a second wrapper.
        return this;
    }

    @Override
    public Object getItem(int i) {
        return delegate.getItem(i);
    }

    @Override
    public String get(int index) {
        return delegate.get(index);
    }

    @Override
    public Iterator<String> iterator() {
        return new Iterator<>() {
            // A fresh delegate iterator is taken for each call to iterator(), so separate
            // iterations do not share a position.
            public Iterator<String> iterator = delegate.iterator();
            @Override public String next() {
                return iterator.next();
            }

            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }

    @Override
    public List getSubList() {
        return delegate.getSubList();
    }

    @Override
    public ListIterator<String> listIterator(int index) {
        return new ListIterator<String>() {
            // Starts at the same index the caller passed, so nextIndex and previousIndex match the
            // delegate's positions.
            public ListIterator<String> iterator = delegate.listIterator(index);

            // add and set route through addItem and setItem, which both throw, so this iterator
            // cannot change the list.
            public void addItem(String s) {
                throw new UnsupportedOperationException();
            }

            @Override
            public String next() {
                return iterator.next();
            }

            @Override
            public String previous() {
                return iterator.previous();
            }

            @Override
            public void add(String s) {
                addItem(s);
            }

            public void setItem(String s) {
                throw new UnsupportedOperationException();
            }

            public boolean hasNext() {
                return iterator.hasNext();
            }

            public boolean hasPrevious() {
                return iterator.hasPrevious();
            }

            @Override
            public int nextIndex() {
                return iterator.nextIndex();
            }

            @Override
            public int previousIndex() {
                return iterator.previousIndex();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }

            @Override
            public void set(String s) {
                setItem(s);
            }
        };
    }

    @Override
    public int size() {
        // Size always reflects the delegate's current contents.
        return delegate.size();
    }
}
