/*
 * Adapter that supplies one header cell per weekday, starting from a chosen first day. getItem and
 * getView both map a position through rotateDayIndex to a Calendar day constant. getView then sets
 * that day on the shared UTC calendar to read its narrow and long display names.
 */
package unnamed;

import java.util.TimeZone;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Adapter with header column for date picker calendars.
 */
public class DaysOfWeekAdapter extends BaseAdapter {
    public static final int DISPLAY_STYLE = Calendar.NARROW_FORMAT;
    /**
     * Shared by every getView call, which changes its day of week before reading names.
     */
    public final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    /**
     * The largest DAY_OF_WEEK value, 7 for a Gregorian calendar, which sets how many cells the
     * adapter reports.
     */
    public final int daysInWeek = calendar.getMaximum(Calendar.DAY_OF_WEEK);
    public final int firstDayOfWeek;

    public DaysOfWeekAdapter() {
        firstDayOfWeek = calendar.getFirstDayOfWeek();
    }

    public DaysOfWeekAdapter(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
    }

    @Override
    public int getCount() {
        return daysInWeek;
    }

    @Override
    public Integer getItem(int position) {
        if (position >= daysInWeek) {
            return null;
        }
        return rotateDayIndex(position);
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TextView textView = (TextView) view;
        if (view == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            textView = (TextView) layoutInflater.inflate(com.google.android.material.R.layout.mtrl_calendar_day_of_week, parent, false);
        }
        calendar.set(Calendar.DAY_OF_WEEK, rotateDayIndex(position));

        Locale locale = textView.getResources().getConfiguration().locale;
        textView.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, DISPLAY_STYLE, locale));
        textView.setContentDescription(String.format(parent.getContext().getString(com.google.android.material.R.string.mtrl_picker_day_of_week_column_header), calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())));
        return textView;
    }

    /**
     * Moves days of week by firstDayOfWeek.
     */
    public final int rotateDayIndex(int index) {
        // Positions 0 to 6 map to day constants 1 to 7. With firstDayOfWeek 2, position 0 gives 2,
        // and position 6 gives 8, which wraps to 1. A single subtraction is enough only while
        // index and firstDayOfWeek stay in those ranges.
        int rotatedIndex = index + firstDayOfWeek;
        if (rotatedIndex > daysInWeek) {
            rotatedIndex -= daysInWeek;
        }
        return rotatedIndex;
    }
}
