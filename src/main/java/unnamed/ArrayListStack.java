/*
 * Static helpers that treat an ArrayList as a stack whose top is the last element. Each name is a
 * thin alias: push goes to append, removeTop to pop, peek to peekLast.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ArrayListStack {
    public static final Object peek(ArrayList $self) {
        return peekLast($self);
    }

    public static final Object removeTop(ArrayList $self) {
        return pop($self);
    }

    public static final boolean push(ArrayList $self, Object element) {
        return append($self, element);
    }

    public static final boolean append(ArrayList $self, Object element) {
        return $self.add(element);
    }

    public static final Object pop(ArrayList $self) {
        // The index is size minus one, so on an empty list this is -1 and ArrayList throws
        // IndexOutOfBoundsException rather than returning null; peekLast behaves the same way.
        return $self.remove($self.size() - 1);
    }

    public static final Object peekLast(ArrayList $self) {
        return $self.get($self.size() - 1);
    }
}
