/*
 * Turns fling gestures into forward or backward direction callbacks along the axis chosen when the
 * touch began. handleTouch must receive every event. On ACTION_DOWN it sets the mode and clears
 * the scroll flag, and on move or up it marks the gesture as scrolled when the caller asks. It
 * then feeds the event to the GestureDetector, whose fling callback reads that state. A gesture
 * marked scrolled produces no callback.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SwipeGestureHandler {
    public final Function1 listener;
    /**
     * Axis mode taken from the last down event; reset to the default once scrolling is marked.
     */
    public int mode;
    public boolean scrolled;

    public final GestureDetector gestureDetector;

    public SwipeGestureHandler(Context context, Function1 listener) {
        this.listener = listener;
        this.mode = AlignmentSpec.DEFAULTS .getDefault();
        gestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true lets the detector report the down event as handled.
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A gesture already marked scrolled is consumed without reporting a direction.
                if (isScrolling(SwipeGestureHandler.this)) {
                    return true;
                }
                if (AlignmentSpec.matches(getMode(), AlignmentSpec.DEFAULTS.getHorizontal())) {
                    // In horizontal mode, only a fling dominated by horizontal speed counts, and a
                    // positive velocity means forward. Example: velocityX -900 with velocityY 200
                    // gives backward.
                    if (Math.abs(velocityX) > Math.abs(velocityY)) {
                        final int direction = velocityX > 0
                                ? Direction.INSTANCE.getForward()
                                : Direction.INSTANCE.getBackward();

                        getListener(SwipeGestureHandler.this).invoke(Direction.fromValue(direction));
                    }
                }

                else if (AlignmentSpec.matches(getMode(), AlignmentSpec.DEFAULTS.getVertical())) {
                    // The same rule on the vertical axis, with a positive velocityY meaning
                    // forward.
                    if (Math.abs(velocityY) > Math.abs(velocityX)) {
                        final int direction = velocityY > 0
                                ? Direction.INSTANCE.getForward()
                                : Direction.INSTANCE.getBackward();

                        getListener(SwipeGestureHandler.this).invoke(Direction.fromValue(direction));
                    }
                }

                return true;
            }
        });
    }

    public static final boolean isScrolling(SwipeGestureHandler handler) {
        return handler.scrolled;
    }

    public static final Function1 getListener(SwipeGestureHandler handler) {
        return handler.listener;
    }

    public final void markScrolled() {
        this.mode = AlignmentSpec.DEFAULTS.getDefault();
        this.scrolled = true;
    }

    public final int getMode() {
        return this.mode;
    }

    public final boolean handleTouch(InputEventWrapper event, boolean scroll) {
        MotionEvent motionEvent = MotionEventHelper.unwrapMotionEvent(event);

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A new gesture takes its axis from the event and starts unscrolled.
                this.mode = MotionEventHelper.classifyAxisSource(motionEvent);
                this.scrolled = false;
                break;
            }

            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP: {
                if (scroll) {
                    markScrolled();
                }

                break;
            }
        }

        // State is updated before the detector runs, so onFling sees this event's mode and scroll
        // flag.
        return this.gestureDetector.onTouchEvent(motionEvent);
    }
}
