package de.almelor.project.android.xworks.components.calendarevent.master.days;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import de.jalrinex.komfortcloud.R;

import java.util.Locale;

/**
 * One column of the day timeline, 24 hours of hourHeight pixels each, with a line at every full
 * hour. The hour column (showHours) writes the hours ("08:00") instead and takes no clicks; a day
 * lane holds the event views and reports a long press on a free spot as the hour and minute
 * (rounded down to the quarter hour) it was made at.
 */
public class HourGridView extends FrameLayout {
    public final int lane;
    public final int hourHeight;
    public final boolean showHours;
    public final Paint linePaint = new Paint();
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public SlotLongClickListener clickListener;
    public final GestureDetector gestureDetector;

    public interface SlotLongClickListener {
        void onSlotLongClick(HourGridView layout, int hour, int minute);
    }

    public HourGridView(Context context, int lane, int hourHeight, boolean showHours) {
        super(context);
        this.lane = lane;
        this.hourHeight = hourHeight;
        this.showHours = showHours;
        // Children are laid out by their top margins; the grid itself draws under them.
        setWillNotDraw(false);
        linePaint.setColor(context.getResources().getColor(R.color.colorDivider, context.getTheme()));
        linePaint.setStrokeWidth(1);
        textPaint.setColor(context.getResources().getColor(R.color.colorTextSecondary, context.getTheme()));
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.smallTextSize));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return clickListener != null;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (clickListener == null || HourGridView.this.hourHeight <= 0) {
                    return;
                }
                int minutes = (int) (e.getY() * 60 / HourGridView.this.hourHeight);
                minutes = Math.max(0, Math.min(minutes, 24 * 60 - 15));
                clickListener.onSlotLongClick(HourGridView.this, minutes / 60, (minutes % 60) / 15 * 15);
            }
        });
    }

    public int getLane() {
        return lane;
    }

    public void setClickListener(SlotLongClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (showHours || clickListener == null) {
            return super.onTouchEvent(event);
        }
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int hour = 0; hour < 24; hour++) {
            float y = hour * hourHeight;
            if (showHours) {
                // The first label would be cut off at the top, so 00:00 is left out.
                if (hour > 0) {
                    String label = String.format(Locale.getDefault(), "%02d:00", hour);
                    canvas.drawText(label, (getWidth() - textPaint.measureText(label)) / 2f, y + textPaint.getTextSize() / 3f, textPaint);
                }
            } else {
                canvas.drawLine(0, y, getWidth(), y, linePaint);
            }
        }
        if (!showHours) {
            // Lanes are separated by a line on their left edge.
            canvas.drawLine(0, 0, 0, getHeight(), linePaint);
        }
    }
}
