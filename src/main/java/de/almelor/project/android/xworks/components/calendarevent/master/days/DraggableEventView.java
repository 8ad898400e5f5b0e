/*
 * Lets a finger drag the new-event block up and down its lane by moving the block's top margin, so
 * it only drags inside a parent whose layout params are FrameLayout.LayoutParams. ACTION_DOWN has
 * to come first, because it records where the finger grips the block. Each move then snaps the top
 * to a quarter-hour step and keeps it inside the day. Down, move and up or cancel each pass the
 * listener a y in lane coordinates: the block's top margin plus the touch y.
 */
package de.almelor.project.android.xworks.components.calendarevent.master.days;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import de.jalrinex.komfortcloud.R;

/**
 * The placeholder of a new event that a long press puts into a day lane: an hour tall block in the
 * calendar colour. It can be moved up and down with the finger in steps of a quarter hour; the
 * drag listener hears start, every move and the end with the touch position in the lane.
 */
public class DraggableEventView extends View {
    public final int lane;
    /**
     * Pixels per hour; sets both the snapping step and the lowest allowed top.
     */
    public final int hourHeight;
    public DragListener dragListener;
    /**
     * The touch y inside the block at ACTION_DOWN; moves subtract it so the block keeps its grip
     * point instead of jumping its top to the finger.
     */
    public float touchOffset;

    public interface DragListener {
        void onDragStart(DraggableEventView draggableEventView, float x, float y);

        void onDragMove(DraggableEventView draggableEventView, float x, float y);

        void onDragEnd(DraggableEventView draggableEventView, float x, float y);
    }

    public DraggableEventView(Context context, int lane, int hourHeight) {
        super(context);
        this.lane = lane;
        this.hourHeight = hourHeight;
        setBackgroundResource(R.drawable.bg_calendar_agenda);
        setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorCalendar, context.getTheme())));
        setAlpha(0.6f);
    }

    public int getLane() {
        return lane;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (!(params instanceof FrameLayout.LayoutParams)) {
            return super.onTouchEvent(event);
        }
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) params;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchOffset = event.getY();
                if (dragListener != null) {
                    dragListener.onDragStart(this, event.getX(), frameParams.topMargin + event.getY());
                }
                // Claiming the down event makes the following moves and the up come to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The floor of 1 keeps the step positive when hourHeight is under 4, so the
                // division below never divides by zero.
                int step = Math.max(1, hourHeight / 4);
                int top = (int) (frameParams.topMargin + event.getY() - touchOffset);
                // With hourHeight 120 the step is 30; top margin 200, touch y 47 and offset 10
                // give 237, which snaps down to 210; the upper clamp is 2880 minus the block
                // height.
                top = Math.max(0, Math.min(top / step * step, hourHeight * 24 - getHeight()));
                // Requests a new layout only when the snapped top has actually changed.
                if (top != frameParams.topMargin) {
                    frameParams.topMargin = top;
                    setLayoutParams(frameParams);
                }
                if (dragListener != null) {
                    dragListener.onDragMove(this, event.getX(), frameParams.topMargin + event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            // A cancel counts as an end, so the listener hears onDragEnd however the gesture
            // stops.
            case MotionEvent.ACTION_CANCEL:
                if (dragListener != null) {
                    dragListener.onDragEnd(this, event.getX(), frameParams.topMargin + event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
