package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.functions.Function1;

/**
 * Walks a tree depth first: each element, then the elements of the iterator that getChildIterator
 * gives for it (null for a leaf), before the element's next sibling.
 */
public final class TransformingIterator implements Iterator {
    public final Function1 getChildIterator;
    public final ArrayList<Iterator> stack = new ArrayList<>();
    public Iterator iterator;

    public TransformingIterator(Iterator rootIterator, Function1 getChildIterator) {
        this.getChildIterator = getChildIterator;
        this.iterator = rootIterator;
    }

    @Override
    public boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public Object next() {
        Object item = this.iterator.next();
        prepareNextIterator(item);
        return item;
    }

    private void prepareNextIterator(Object item) {
        Iterator childIterator = (Iterator) this.getChildIterator.invoke(item);
        if (childIterator != null && childIterator.hasNext()) {
            this.stack.add(this.iterator);
            this.iterator = childIterator;
        } else {
            // Climbs back to the nearest ancestor level that still has elements.
            while (!this.iterator.hasNext() && !this.stack.isEmpty()) {
                this.iterator = this.stack.remove(this.stack.size() - 1);
            }
        }
    }
}
