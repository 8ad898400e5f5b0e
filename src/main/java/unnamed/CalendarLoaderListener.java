package unnamed;

import de.almelor.project.android.xworks.components.calendar.cache.XwCalendar;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.List;

/**
 * Receives CalendarLoader's results on the UI thread. A null error means success.
 */
public interface CalendarLoaderListener {
    /**
     * Calendars of one type, or the one calendar asked for. isFinal is false for the cached pass
     * that comes before the server's answer.
     */
    void onCalendarsLoaded(List calendars, boolean isFinal, XwApiError error);

    void onCalendarAdded(XwCalendar calendar, XwApiError error);

    void onCalendarChanged(XwCalendar calendar, XwApiError error);

    void onCalendarRemoved(long calendarId, XwApiError error);
}
