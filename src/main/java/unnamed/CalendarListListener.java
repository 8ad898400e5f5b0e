package unnamed;

import java.util.List;

/**
 * What the calendar folder list asks of the calendar screen: create, rename and remove a
 * calendar, show the events of the chosen calendars and reload the calendar list.
 */
public interface CalendarListListener {
    void onAddCalendar(String name);

    void onRenameCalendar(long calendarId, String name);

    void onRemoveCalendar(long calendarId);

    /** calendars are the XwCalendar entries now shown. */
    void onCalendarsSelected(List calendars, boolean force, boolean needsRefresh);

    void onReloadCalendars(boolean enabled);
}
