/*
 * Wraps one touch source and its manager while an event is handled, together with a consumed flag
 * that callers set and read.
 */
package unnamed;

import android.view.MotionEvent;

import java.util.List;

public final class TouchEventHelper {
    public boolean consumed;
    public final TouchManager manager;
    public final TouchSource source;

    public TouchEventHelper(TouchManager manager, TouchSource source) {
        this.manager = manager;
        this.source = source;
    }

    public final boolean isConsumed() {
        return this.consumed;
    }

    /**
     * Scans the source's pointers in order and stops at the first one that PointerIds.same matches
     * against the id. The result is false when no pointer matches or when that first match is
     * inactive; later duplicates are never checked.
     */
    public final boolean isTargetPointer(final long id) {
        Object element;
        List pointers = this.source.getPointers();
        int size = pointers.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                element = null;
                break;
            }
            element = pointers.get(index);
            if (PointerIds.same(((TouchPointer) element).getPointerId(), id)) break;
            ++index;
        }
        TouchPointer touchPointer = (TouchPointer) element;
        return touchPointer != null && touchPointer.isActive();
    }

    public final void setConsumed(boolean consumed) {
        this.consumed = consumed;
    }

    public final MotionEvent getEvent() {
        return this.source.getMotionEvent();
    }

    public final TouchManager getManager() {
        return this.manager;
    }
}
