/*
 * Gives every CalendarEventCallback method an empty body, so a subclass can be passed to
 * EventLoader.setCallback and override only the results it needs.
 */
package unnamed;

import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.Calendar;
import java.util.List;

/**
 * A CalendarEventCallback that ignores every result; listeners override the ones they need.
 */
public abstract class EventApiListener implements CalendarEventCallback {
    /**
     * EventLoader passes the event whether or not the call failed; error is null on success.
     */
    @Override
    public void onEventCreated(XwCalendarEvent event, XwApiError error) {
    }

    @Override
    public void onEventUpdated(XwCalendarEvent calendarEvent, XwApiError error) {
    }

    @Override
    public void onEventDeleted(XwCalendarEvent calendarEvent, XwApiError error) {
    }

    @Override
    public void onDateRangeLoaded(long timestampStart, long timestampEnd, XwApiError error) {
    }

    @Override
    public void onItemChanged(CalendarSummary item, boolean b, XwApiError error) {
    }

    /**
     * From EventLoader.loadEvents, this runs once with the stored events and, when syncing, a
     * second time with either the server's list or the stored list plus an error.
     */
    @Override
    public void onEventsLoaded(List events, boolean allLoaded, Calendar latestLoadedDate, XwApiError error) {
    }
}
