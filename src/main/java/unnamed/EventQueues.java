/*
 * Bundles an owner with four MutableVector buffers: pointer events, motion events, key events and
 * a separate queue of motion events. Each buffer starts empty with a backing array of 16, and the
 * owner is fixed at construction.
 */
package unnamed;

import androidx.compose.ui.node.Owner;
import androidx.compose.ui.input.pointer.PointerEvent;
import androidx.compose.runtime.collection.MutableVector;
import android.view.MotionEvent;
import android.view.KeyEvent;

public final class EventQueues {

    public final Owner owner;

    public final MutableVector pointerEvents = new MutableVector(new PointerEvent[16], 0);

    public final MutableVector touchEvents = new MutableVector(new MotionEvent[16], 0);

    public final MutableVector keyEvents = new MutableVector(new KeyEvent[16], 0);

    public final MutableVector queuedTouchEvents = new MutableVector(new MotionEvent[16], 0);

    public EventQueues(Owner owner) {
        this.owner = owner;
    }
}
