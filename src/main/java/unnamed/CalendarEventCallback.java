/*
 * Receives the results of calendar operations: event creation, update and deletion, loaded date
 * ranges, changed summary items and loaded events, with each call paired with an error value.
 */
package unnamed;

import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.Calendar;
import java.util.List;

public interface CalendarEventCallback {
    void onEventCreated(XwCalendarEvent event, XwApiError error);

    void onEventUpdated(XwCalendarEvent calendarEvent, XwApiError error);

    void onEventDeleted(XwCalendarEvent calendarEvent, XwApiError error);

    void onDateRangeLoaded(long timestampStart, long timestampEnd, XwApiError error);

    void onItemChanged(CalendarSummary item, boolean b, XwApiError error);

    /**
     * The events list is raw, so its element type is not checked.
     */
    void onEventsLoaded(List events, boolean allLoaded, final Calendar latestLoadedDate, XwApiError error);
}
