/*
 * Wraps a platform MotionEvent as an InputEventWrapper, and getMotionEvent hands back the same
 * instance.
 */
package unnamed;

import android.view.MotionEvent;

/**
 * A touch or mouse event.
 */
public final class MotionEventWrapper implements InputEventWrapper {
    private final MotionEvent motionEvent;

    public MotionEventWrapper(MotionEvent motionEvent) {
        this.motionEvent = motionEvent;
    }

    public final MotionEvent getMotionEvent() {
        return this.motionEvent;
    }
}
