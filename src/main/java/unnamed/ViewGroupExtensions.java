/*
 * Kotlin-style extensions over a ViewGroup's children. childIterator walks the direct children by
 * index and supports removal. asSequence wraps that iterator in a Sequence that can be iterated
 * again. allViews pairs the child iterator with ViewToChildren, which maps each view to an
 * iterator over its own children.
 */
package unnamed;

import kotlin.jvm.internal.markers.KMutableIterator;
import kotlin.sequences.Sequence;
import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

public abstract class ViewGroupExtensions {
    public static final View childAtOrThrow(ViewGroup group, int index) {
        // getChildAt returns null for an index outside 0..childCount-1; that null is what sends
        // control to the error path.
        View childAt = group.getChildAt(index);
        if (childAt != null) {
            return childAt;
        }
        // reports the out-of-range index
        IndexErrors.throwIndexOutOfBounds("Index: ", index, ", Size: ", group.getChildCount());
        return null;
    }

    public static final Sequence asSequence(final ViewGroup group) {
        return new Sequence() {
            @Override
            public Iterator iterator() {
                // Each call creates a fresh ChildIterator starting at 0, so the sequence can be
                // traversed more than once.
                return ViewGroupExtensions.childIterator(group);
            }
        };
    }

    public static final Sequence allViews(final ViewGroup group) {
        return new Sequence() {
            @Override
            public Iterator iterator() {
                // The TransformingIterator receives the direct-child iterator and ViewToChildren,
                // which returns null for views that are not ViewGroups.
                return new TransformingIterator(ViewGroupExtensions.asSequence(group).iterator(), ViewToChildren.INSTANCE);
            }
        };
    }

    public static final Iterator childIterator(final ViewGroup group) {
        // Walks the direct children; remove() detaches the child returned last.
        final class ChildIterator implements Iterator, KMutableIterator {
            /**
             * Index of the next child to return.
             */
            public int index;

            @Override
            public View next() {
                View childAt = group.getChildAt(index++);
                if (childAt == null) {
                    throw new IndexOutOfBoundsException();
                }
                return childAt;
            }

            @Override
            public boolean hasNext() {
                // The child count is read on every call, so children added or removed during
                // iteration are seen immediately.
                return index < group.getChildCount();
            }

            @Override
            public void remove() {
                // Stepping back keeps the next call aligned. Example: with children A, B, C,
                // next() returns A (index 1); remove() deletes index 0 and resets index to 0, so
                // the next call to next() returns B.
                group.removeViewAt(--index);
            }
        }
        return new ChildIterator();
    }
}
