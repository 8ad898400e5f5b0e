package unnamed;

import android.content.Context;

import de.almelor.project.android.xworks.components.calendar.cache.XwCalendar;

import java.util.List;

/**
 * Dropdown of calendars (event calendars, task lists) for the edit screens; the filter always offers
 * the whole list.
 */
public class CalendarAdapter extends DropdownAdapter<XwCalendar> {

    public CalendarAdapter(Context context) {
        super(context);
    }

    public void setCalendars(List items) {
        setItems(items);
    }

    @Override
    public CharSequence labelOf(XwCalendar value) {
        return value.getName();
    }
}
