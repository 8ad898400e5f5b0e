/*
 * Forces page scroll animations to a fixed duration and lets callers block swiping. The
 * constructor swaps the pager's private scroller by reflection, and the two touch hooks consult a
 * flag set through setSwipingDisabled.
 */
package de.almelor.project.android.xworks.components.calendarevent.master.days;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * Special calendar view pager which renders the days calendar.
 */
public class XwCalendarViewPager extends ViewPager {
    /**
     * When true, both touch hooks return false without calling the superclass, so the pager
     * neither intercepts nor handles drags.
     */
    public boolean swipingDisabled;

    public XwCalendarViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViewPagerAnimationSpeed();
    }

    public final void setupViewPagerAnimationSpeed() {
        try {
            // Replace the pager's internal scroller to get a fixed scroll duration
            final Field mScroller =
                    ViewPager.class.getDeclaredField("mScroller");
            // mScroller is private in ViewPager, so access must be opened before set(). If the
            // field lookup or write fails, the exception is printed and the stock scroller stays
            // in use.
            mScroller.setAccessible(true);
            FixedDurationScroller scroller =
                    new FixedDurationScroller(getContext());
            mScroller.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !this.swipingDisabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !this.swipingDisabled && super.onTouchEvent(event);
    }

    public class FixedDurationScroller extends Scroller {
        public FixedDurationScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        /**
         * Every scroll, including programmatic page changes, runs 350 ms with deceleration,
         * whatever duration the caller passed.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, 350);
        }
    }

    /**
     * Read on each later touch event, so the change takes effect from the next gesture.
     */
    public void setSwipingDisabled(final boolean swipingDisabled) {
        this.swipingDisabled = swipingDisabled;
    }
}
