package unnamed;

import androidx.core.view.ViewCompat;
import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Scrolls a target view while the pointer stays near or beyond an edge of the touched view.
 * Subclasses decide which directions the target can scroll and perform the scroll.
 */
public abstract class AutoScroller implements View.OnTouchListener {

    //region Inner classes

    public static class ScrollState {

        // Constant state.
        public int rampUpDuration;
        public int maxDuration;

        // Computed state.
        public int rampDownDuration;
        public int scrollX;
        public int scrollY;
        public long startTime = Long.MIN_VALUE;
        public long stopTime = -1L;
        public long lastUpdateTime = 0L;
        public float rampDownFraction;
        public float velocityX;
        public float velocityY;

        /**
         * A parabola through 0 at t = 0 and t = 1, with its peak of 1 at t = 0.5. Intensity runs
         * from 0 to 0.5 while scrolling and up to 1 after stop, so speed rises and then falls back
         * to 0. easeOut(0.25) and easeOut(0.75) are both 0.75.
         */
        public final float easeOut(float t) { return -4f * t * t + 4f * t; }

        public void update() {
            // lastUpdateTime is 0 only before start2 has run.
            if (lastUpdateTime == 0L) {
                throw new RuntimeException(
                        "Cannot compute scroll delta before calling start()");
            }
            long now = AnimationUtils.currentAnimationTimeMillis();
            float speedFactor = easeOut(computeIntensity(now));
            long timeDiff = now-lastUpdateTime;
            lastUpdateTime = now;
            // Velocity is in pixels per millisecond, so it is multiplied by elapsed milliseconds.
            // At 0.5 px/ms over a 16 ms frame at full speed, that is 8 px. The int cast truncates
            // toward zero.
            float scrollFactor = timeDiff*speedFactor;
            scrollX = (int)(velocityX*scrollFactor);
            scrollY = (int)(velocityY*scrollFactor);
        }

        public int getScrollX() {
            return scrollX;
        }

        public int getScrollY() {
            return scrollY;
        }

        public int getDirectionX() {
            // Yields 1 or -1. A zero velocity gives NaN, which the int cast turns into 0, meaning
            // no direction.
            return (int)(velocityX/Math.abs(velocityX));
        }

        public int getDirectionY() {
            return (int)(velocityY/Math.abs(velocityY));
        }

        public final float computeIntensity(long now) {
            if (now < startTime) {
                return 0f;
            }

            // A negative stopTime means scrolling has not been stopped. Ramp-up reaches 0.5 after
            // rampUpDuration, so 250 ms into a 500 ms ramp gives 0.25.
            if ((stopTime < 0L) || now < stopTime) {
                return clampFloat((float)(now-startTime)/rampUpDuration, 0f, 1f)*0.5f;
            }

            // After stop, intensity climbs from 1 - rampDownFraction to 1. Stopped at 0.5, it goes
            // from 0.5 to 1, which easeOut turns from full speed down to 0.
            float elapsedSinceEnd = (now-stopTime);
            return 1f - rampDownFraction + rampDownFraction * clampFloat(elapsedSinceEnd/rampDownDuration, 0f, 1f);
        }

        public boolean isFinished() {
            return stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > stopTime + rampDownDuration;
        }

        public void stop() {
            long now = AnimationUtils.currentAnimationTimeMillis();
            // A short scroll ramps down as quickly as it ran. Stopped after 200 ms it takes 200
            // ms; stopped after 2 s it is capped at maxDuration.
            rampDownDuration = clampInt((int)(now-startTime), 0, maxDuration);
            rampDownFraction = computeIntensity(now);
            stopTime = now;
        }

        public void setMaxDuration(int maxAutoScrollAnimationDuration) {
            this.maxDuration = maxAutoScrollAnimationDuration;
        }

        public void setRampUpDuration(int scrollAnimationRampUpDuration) {
            this.rampUpDuration = scrollAnimationRampUpDuration;
        }

        public void setVelocity(float dx, float dy) {
            this.velocityX = dx;
            this.velocityY = dy;
        }

        public void start2() {
            long now = AnimationUtils.currentAnimationTimeMillis();
            startTime = now;
            stopTime = -1L;
            lastUpdateTime = now;
            // Stays 0.5 unless stop() replaces it with the intensity reached when stopping.
            rampDownFraction = 0.5f;
            scrollX = 0;
            scrollY = 0;
        }
    }

    public class ScrollRunnable implements Runnable {

        @Override
        public void run() {
            // Clearing active cancels the loop at its next frame.
            if (!active) return;

            // The clock starts on the first run, not on the touch, so any activation delay does
            // not count toward ramp-up.
            if (justStarted) {
                justStarted = false;
                scroller.start2();
            }

            ScrollState s = scroller;
            if (s.isFinished() || !canScroll()) {
                active = false;
                return;
            }
            // Sent once per gesture, so the target stops treating the touch as a press, tap or
            // long press now that it scrolls.
            if (down) {
                down = false;
                sendCancelEvent();
            }

            s.update();
            final int dx = s.getScrollX();
            final int dy = s.getScrollY();
            scrollTargetBy(dx, dy);

            // Runs again on the next animation frame until the scroll is finished or blocked.
            ViewCompat.postOnAnimation(target, this);
        }
    }

    //endregion Inner classes

    public void sendCancelEvent() {
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0);
        target.onTouchEvent(cancel);
        // Obtained events come from a pool and must be recycled after dispatch.
        cancel.recycle();
    }

    //region Fields

    public static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();

    public final View target;
    public final ScrollState scroller = new ScrollState();
    public final Interpolator interpolator = new AccelerateInterpolator();

    public float[] relativeEdge = new float[] {0f, 0f};
    public float[] maxEdge = new float[] {Float.MAX_VALUE, Float.MAX_VALUE};
    public float[] velocityScale = new float[] {0f, 0f};
    public float[] minVelocity = new float[] {0f, 0f};
    public float[] maxVelocity = new float[] {Float.MAX_VALUE, Float.MAX_VALUE};
    public Runnable runnable;
    public int edgeType;
    public int activationDelay;

    public boolean enabled;
    public boolean active;
    public boolean justStarted;
    public boolean consumeEvents;
    public boolean down;
    public boolean delayedStart;

    //endregion Fields

    //region Constructors

    public AutoScroller(View target) {
        this.target = target;

        // Speeds are given in dp per second and converted to pixels with the system density,
        // rounded to nearest. Density 2 gives 3150 and 630 px/s.
        float displayDensity = Resources.getSystem().getDisplayMetrics().density;
        setMaxVelocity((int) (1575f * displayDensity + 0.5f), (int) (1575f * displayDensity + 0.5f));
        setMinVelocity((int) (315f * displayDensity + 0.5f), (int) (315f * displayDensity + 0.5f));

        setEdgeType(1);
        setMaxEdge(Float.MAX_VALUE, Float.MAX_VALUE);
        setRelativeEdge(0.2f,0.2f);
        setVelocityScale(1f, 1f);
        setActivationDelay(TAP_TIMEOUT);
        setRampUpDuration(500);
        setMaxDuration(500);
    }

    //endregion Constructors

    //region HelperMethods

    public final float computeAxisVelocity(final int axis, final float v, final float d, final float h) {

        // v is the pointer position in the touched view, d is that view's size, and h is the
        // target's size along the axis.
        float scrollDist = computeScrollDelta(relativeEdge[axis], d, maxEdge[axis], v);
        if (scrollDist == 0f) return 0f;

        float invmag = velocityScale[axis];
        float minv = minVelocity[axis];
        float maxv = maxVelocity[axis];
        // velocityScale is already divided by 1000, so a scale of 1 on a 1000 px target gives 1
        // px/ms at a full edge factor.
        float velocity = invmag*h;

        // Clamping works on magnitudes, so the sign is removed and then restored. Any nonzero
        // factor scrolls at least at minVelocity.
        if (scrollDist > 0f) {
            return clampFloat(scrollDist*velocity, minv, maxv);
        } else {
            return -clampFloat(-scrollDist*velocity, minv, maxv);
        }
    }

    public final float computeEdgeFactor(float dist, float d) {
        // A zero edge size disables the edge.
        if (d == 0f) return 0f;

        switch (edgeType) {
            // edge area inside the view bounds; type 1 keeps full speed once the pointer leaves the view while scrolling
            case 0:
            case 1:
                // dist is the distance from the edge inward. Inside the edge, the factor falls
                // from 1 at the edge to 0 at its inner border: a 100 px edge with the pointer 25
                // px in gives 0.75. A negative dist lies outside the view, where only type 1 keeps
                // full speed, and only while already scrolling.
                if (dist < d) {
                    if (dist >= 0f) return 1f - dist/d;
                    if (active && (edgeType == 1)) return 1f;
                }
                break;

            // edge area outside the view bounds only
            case 2:
                // Grows with distance past the edge and is not capped here. 50 px outside a 100 px
                // edge gives 0.5.
                if (dist < 0) {
                    return dist / -d;
                }
                break;
        }

        return 0f;
    }

    public final float computeScrollDelta(float invEdgeSizePct, float targetDims, float edgeSize, float localPosition) {

        // 20% of a 1000 px view gives a 200 px edge, never more than maxEdge.
        float invEdgeSize = clampFloat(invEdgeSizePct*targetDims, 0f, edgeSize);

        float leading = computeEdgeFactor(localPosition, invEdgeSize);
        float trailing = computeEdgeFactor(targetDims-localPosition, invEdgeSize);

        // Near the start edge, leading wins and the result is negative, scrolling back. Near the
        // end edge, the result is positive.
        float delta = trailing - leading;
        float value;
        if (delta < 0) {
            // The accelerate interpolator squares the factor, so speed builds slowly: 0.5 becomes
            // 0.25. The final clamp bounds the factors above 1 that type 2 can produce.
            value = -interpolator.getInterpolation(-delta);
        } else if (delta > 0) {
            value = interpolator.getInterpolation(delta);
        } else {
            return 0;
        }

        return clampFloat(value, -1f, 1f);
    }

    public abstract boolean canTargetHorizontal(int direction);

    public abstract boolean canTargetVertical(int direction);

    public final void startScrolling() {
        if (runnable == null) runnable = new ScrollRunnable();
        active = true;
        justStarted = true;
        // The first start after ACTION_DOWN waits activationDelay, so a tap is not taken as a
        // scroll. Restarts within the same gesture run at once and synchronously.
        if (delayedStart || activationDelay <= 0) {
            runnable.run();
        } else {
            ViewCompat.postOnAnimationDelayed(target, runnable, activationDelay);
        }
        delayedStart = true;
    }

    public final void stop() {
        // If the runnable has not run yet, the delayed start is cancelled outright. Otherwise
        // scrolling ramps down.
        if (justStarted) {
            active = false;
        } else {
            scroller.stop();
        }
    }

    public static float clampFloat(final float v, final float min, final float max) {
        return (v > max) ? max : ((v < min) ? min : v);
    }

    public static int clampInt(final int v, final int min, final int max) {
        return (v > max) ? max : ((v < min) ? min : v);
    }

    public abstract void scrollTargetBy(int dx, int dy);

    //endregion HelperMethods

    //region Setter

    /**
     * Set the delay between the ActionEvent.DOWN and the scrolling start
     *
     * @param activationDelay >0 means we will start scrolling after that many milliseconds
     *                        otherwise we will start scrolling immediately
     * @return Returns this instance for chaining
     */
    public AutoScroller setActivationDelay(int activationDelay) {
        this.activationDelay = activationDelay;
        return this;
    }

    /**
     * Set the edge area where scrolling will be triggered.
     *
     * @param edgeType The edge area where scrolling will be triggered
     *                 <ul>
     *                 <li>0: The active edge area is only inside the view bounds</li>
     *                 <li>1: The active edge area is inside the view bounds and keeps scrolling at full speed outside of them</li>
     *                 <li>2: The active edge area is only outside of view bounds</li>
     *                 </ul>
     * @return Returns this instance for chaining
     */
    public AutoScroller setEdgeType(final int edgeType) {
        this.edgeType = edgeType;
        return this;
    }

    /**
     * Enables or disables the scroller for listening to touch events.
     *
     * @param enabled Enable or disable scrolling listening.
     * @return Returns this instance for chaining.
     */
    public AutoScroller setEnabled(final boolean enabled) {
        // Disabling stops a running scroll, and re-enabling does not restart it.
        if (this.enabled && !enabled) stop();
        this.enabled = enabled;
        return this;
    }

    /**
     * Configured horizontal and vertical 'edge' size where scrolling will be triggered.
     * The edge size must be defined in pixels.
     *
     * @param horizontalEdge Horizontal edge size.
     * @param verticalEdge   Vertical edge size.
     * @return Returns this instance for chaining.
     */
    public AutoScroller setMaxEdge(final float horizontalEdge, final float verticalEdge) {
        maxEdge[0] = horizontalEdge;
        maxEdge[1] = verticalEdge;
        return this;
    }

    /**
     * Configured horizontal and vertical 'maximum velocity'. If the touch pointer is dragged beyond the 'edge',
     * the target will move at most at this speed, expressed as pixels per second.
     *
     * @param maxVelocityX Horizontal maximum velocity.
     * @param maxVelocityY Vertical maximum velocity.
     * @return Returns this instance for chaining.
     */
    public AutoScroller setMaxVelocity(final float maxVelocityX, final float maxVelocityY) {
        // Stored in pixels per millisecond to match elapsed times from the animation clock.
        maxVelocity[0] = maxVelocityX / 1000f;
        maxVelocity[1] = maxVelocityY / 1000f;
        return this;
    }

    public AutoScroller setMinVelocity(float minVelocityX, float minVelocityY) {
        minVelocity[0] = minVelocityX / 1000f;
        minVelocity[1] = minVelocityY / 1000f;
        return this;
    }

    /**
     * Configured maximum time that the Edge Scroller will take to stop
     * if it has a maximum time set.
     *
     * @param maxAutoScrollAnimationDuration Maximum time that the Edge Scroller will take to stop.
     * @return Returns this instance for chaining.
     */
    public AutoScroller setMaxDuration(int maxAutoScrollAnimationDuration) {
        scroller.setMaxDuration(maxAutoScrollAnimationDuration);
        return this;
    }

    /**
     * Configured duration between the scroll animation will ramp up when starting
     *
     * @param scrollAnimationRampUpDuration Duration between the scroll animation will ramp up when starting
     * @return Returns this instance for chaining.
     */
    public AutoScroller setRampUpDuration(int scrollAnimationRampUpDuration) {
        scroller.setRampUpDuration(scrollAnimationRampUpDuration);
        return this;
    }

    /**
     * Set the relative edge size.
     *
     * @param horizontalEdgeSizePct Pct value in relation to view width for horizontal scrolling.
     * @param verticalEdgeSizePct   Pct value in relation to view height for vertical scrolling.
     * @return Returns this instance for chaining
     */
    public AutoScroller setRelativeEdge(final float horizontalEdgeSizePct, final float verticalEdgeSizePct) {
        relativeEdge[0] = horizontalEdgeSizePct;
        relativeEdge[1] = verticalEdgeSizePct;
        return this;
    }

    /**
     * Configured horizontal and vertical scrolling velocity. If the touch pointer is dragged beyond the 'edge',
     * the velocity will be calculated to determine the speed of the scroller
     *
     * @param relativeHorizontalSpeed Relative horizontal scroll speed to use.
     * @param relativeVerticalSpeed   Relative vertical scroll speed to use.
     * @return Returns this instance for chaining.
     */
    public AutoScroller setVelocityScale(final float relativeHorizontalSpeed,
                                         final float relativeVerticalSpeed) {
        velocityScale[0] = relativeHorizontalSpeed / 1000f;
        velocityScale[1] = relativeVerticalSpeed / 1000f;
        return this;
    }

    //endregion Setter

    //region Override

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!enabled) return false;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN begins a new gesture, so the activation delay applies again and a
                // cancel event is sent once scrolling runs. It then falls through to compute
                // velocity from the same position.
                delayedStart = false;
                down = true;
                // fall through
            case MotionEvent.ACTION_MOVE:
                float dx = computeAxisVelocity(0, event.getX(), view.getWidth(), target.getWidth());
                float dy = computeAxisVelocity(1, event.getY(), view.getHeight(), target.getHeight());
                scroller.setVelocity(dx, dy);
                if (!active && canScroll()) startScrolling();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stop();
                break;

            default:
                break;
        }
        // Events are consumed only while scrolling, and only if consumeEvents is set.
        return consumeEvents && active;
    }

    //endregion Override

    public boolean canScroll() {
        int directionY = scroller.getDirectionY();
        int directionX = scroller.getDirectionX();
        // An axis with no velocity direction is skipped. Scrolling continues if either axis can
        // move the target.
        return (directionY != 0 && canTargetVertical(directionY)) ||
                (directionX != 0 && canTargetHorizontal(directionX));
    }
}
