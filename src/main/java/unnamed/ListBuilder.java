/*
 * Collects non-null elements in a growable array and wraps them as an ImmutableList. After build,
 * the next add copies the array first, so a list already built is not changed.
 */
package unnamed;

import java.util.Arrays;

public final class ListBuilder
extends GrowableBuffer
{

    public final ListBuilder add(Object element) {
        // The getClass call throws NullPointerException for a null element.
        element.getClass();

        int oldCapacity = this.elements.length;
        int size = this.size;
        int minCapacity = size + 1;

        // size + 1 becomes negative only when size is already Integer.MAX_VALUE.
        if (minCapacity < 0) {
            Errors.illegalState("cannot store more than Integer.MAX_VALUE elements");
            return null;
        } else {
            int newCapacity;
            if (minCapacity <= oldCapacity) {
                newCapacity = oldCapacity;
            } else {
                // Growth is about 1.5 times plus one: a full array of 4 grows to 4 + 2 + 1 = 7. An
                // overflowed result is capped at Integer.MAX_VALUE.
                newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
                if (newCapacity < minCapacity) {
                    newCapacity = Integer.highestOneBit(size);
                    newCapacity += newCapacity;
                }
                if (newCapacity < 0) {
                    newCapacity = Integer.MAX_VALUE;
                }
            }
            // After build, ready forces a copy even when there is room, so the built list keeps
            // its own contents.
            if (newCapacity > oldCapacity || this.ready) {
                this.elements = Arrays.copyOf(this.elements, newCapacity);
                this.ready = false;
            }
            this.elements[this.size++] = element;
        }

        return this;
    }

    public final ImmutableList build() {
        this.ready = true;
        return ImmutableList.asImmutableList(this.elements, this.size);
    }

    public ListBuilder() {
        super(4);
    }

}
