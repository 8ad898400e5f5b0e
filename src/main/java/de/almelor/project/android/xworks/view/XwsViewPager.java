/*
 * A ViewPager whose paging can be switched off and which defers horizontal drags to
 * XwImageFileFileView children that report they can still scroll. With swipeEnabled false it
 * neither intercepts nor consumes touches, so children and parents get them.
 */
package de.almelor.project.android.xworks.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

import de.almelor.project.android.xworks.imageView.XwImageFileFileView;

public class XwsViewPager extends ViewPager {
    public boolean swipeEnabled = true;

    public XwsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof XwImageFileFileView) {
            // Returning true keeps the pager from taking the drag, so the child scrolls before
            // paging happens.
            return ((XwImageFileFileView) v).canScrollImage(dx);
        }

        return super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.swipeEnabled) {
            return super.onInterceptTouchEvent(event);
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.swipeEnabled) {
            final int action = event.getAction();
            // Inside a ScrollView, touch-down stops the ScrollView from stealing the gesture and
            // touch-up releases it.
            if (getParent() != null && getParent() instanceof ScrollView) {
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
            }
            super.onTouchEvent(event);
            // Consumes the event whatever the superclass returned, so later events of the gesture
            // keep arriving here.
            return true;
        }

        return false;
    }

    public void setEnableSwipe(boolean enable) {
        this.swipeEnabled = enable;
    }
}
