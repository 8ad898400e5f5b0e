/*
 * Gives empty bodies for the four calendar loader callbacks (list loaded, added, changed,
 * removed), so a subclass overrides only the events it handles.
 */
package unnamed;

import de.almelor.project.android.xworks.components.calendar.cache.XwCalendar;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.util.List;

/**
 * Empty bodies for every CalendarLoaderListener callback, so subclasses override only what they
 * need.
 */
public abstract class CalendarApiListener implements CalendarLoaderListener {
    /**
     * Each default body ignores all of its arguments, including any error it is passed.
     */
    @Override
    public void onCalendarsLoaded(List calendars, boolean isFinal, XwApiError error) {
    }

    @Override
    public void onCalendarAdded(XwCalendar calendar, XwApiError error) {
    }

    @Override
    public void onCalendarChanged(XwCalendar calendar, XwApiError error) {
    }

    @Override
    public void onCalendarRemoved(long calendarId, XwApiError error) {
    }
}
