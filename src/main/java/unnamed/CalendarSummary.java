/*
 * Summarizes calendar events for display: a count for today, a count of events that ended earlier
 * today, and at most four events to show. The Factory builds a summary either empty or from a JSON
 * object. Each eventList entry becomes an XwCalendarEvent coloured by its calendar, is moved
 * between the counts if it has already ended, and is listed if it qualifies. Any exception while
 * reading events is printed, and the partly built summary is returned.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.content.Context;

import de.almelor.project.android.xworks.components.calendar.cache.XwCalendar;
import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CalendarSummary {
    /**
     * Shared Factory instance used to build summaries.
     */
    public static final Factory Companion = new Factory(null);

    public static final int $stable = 8;

    /**
     * Starts as countEventsToday from the JSON and drops by one, never below zero, for each event
     * that ended before now on today's day of month.
     */
    public int countToday;

    /**
     * Incremented once for every event moved out of countToday.
     */
    public int countOngoing;

    /**
     * fromJson adds at most four events; setEvents installs the given list itself rather than a
     * copy of it.
     */
    public List<XwCalendarEvent> events = new ArrayList<>();

    /**
     * Factory class for creating CalendarSummary instances
     */
    public static final class Factory {
        /**
         * The marker argument is ignored; this just runs the no-argument constructor.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public Factory() {

        }

        /**
         * Creates an empty calendar summary
         * @param context Application context
         * @return An empty CalendarSummary
         */
        public final CalendarSummary createEmpty(Context context) {
            // Counts are set to zero and a new mutable list is installed, matching the field
            // defaults.
            CalendarSummary summary = new CalendarSummary();
            setCountToday(summary, 0);
            setCountOngoing(summary, 0);
            setEvents(summary, new ArrayList<>());
            return summary;
        }

        /**
         * Creates a calendar summary from JSON data
         * @param context Application context
         * @param data JSON data
         * @return A CalendarSummary with parsed data
         */
        public final CalendarSummary fromJson(Context context, JSONObject data) {
            CalendarSummary summary = new CalendarSummary();
            // optInt gives 0 when countEventsToday is missing or not a number.
            setCountToday(summary, data.optInt("countEventsToday", 0));
            setCountOngoing(summary, 0);
            setEvents(summary, new ArrayList<>());

            // isNull is true for an absent key as well as a JSON null, so in either case only the
            // count is kept.
            if (!data.isNull("eventList")) {
                try {
                    CalendarRepository repository = new CalendarRepository();
                    // The current time is captured once, so every entry is compared with the same
                    // instant.
                    Calendar nowCal = Calendar.getInstance(Locale.getDefault());
                    JSONArray eventArray = data.getJSONArray("eventList");
                    int eventCount = eventArray.length();

                    for (int i = 0; i < eventCount; i++) {
                        JSONObject eventData = eventArray.getJSONObject(i);

                        // Get calendar for this event
                        XwCalendar calendar = repository.getCalendar(
                            context,
                            BaseApplication.getReadableDatabase2(),
                            eventData.optLong("calendarId"),
                            BaseApplication.getCurrentUser().getId()
                        );

                        // Create event object
                        XwCalendarEvent event = new XwCalendarEvent();
                        event.setEventId(eventData.optLong("eventId"));
                        event.setBaseId(eventData.optLong("calendarId"));
                        event.setUid(eventData.optString("uid"));
                        event.setSummary(eventData.optString("summary"));
                        event.setDescription(eventData.optString("description"));
                        // When no calendar comes back, the event colour stays null.
                        event.setColor(calendar != null ? calendar.getColorString() : null);
                        // Start and end are both parsed with the entry's single tzId.
                        event.setStartTime(DateUtils.parseDateTime(
                            eventData.optString("dtStart"),
                            eventData.optString("tzId")
                        ));
                        event.setDtEnd(DateUtils.parseDateTime(
                            eventData.optString("dtEnd"),
                            eventData.optString("tzId")
                        ));

                        // Events that already ended today move from the today count to the second count
                        if (nowCal.get(Calendar.DAY_OF_MONTH) == event.getEndCalendar().get(Calendar.DAY_OF_MONTH) &&
                                nowCal.after(event.getEndCalendar())) {
                            // Example: countEventsToday 3 with two events already ended today
                            // leaves 1 and 2; with five ended events the floor of zero leaves 0
                            // and 5.
                            setCountToday(summary, Math.max(0, summary.getCountToday() - 1));
                            setCountOngoing(summary, summary.getCountOngoing() + 1);
                        }

                        // Add event to summary
                        if (summary.getEvents().size() < 4 &&
                                nowCal.get(Calendar.DAY_OF_MONTH) == event.getStartCalendar().get(Calendar.DAY_OF_MONTH) &&
                                event.isAllDay()) {
                            // All-day events that start on today's day of month are listed even
                            // after their end has passed.
                            summary.getEvents().add(event);
                        }
                        else if (summary.getEvents().size() < 4 &&
                                (nowCal.before(event.getStartCalendar()) ||
                                nowCal.before(event.getEndCalendar()))) {
                            // Other events are listed while now is before their start or their
                            // end, so finished ones are left out; both branches stop adding once
                            // four events are held.
                            summary.getEvents().add(event);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return summary;
        }
    }

    public final int getCountToday() {
        return this.countToday;
    }

    /**
     * Sets the count of events today
     */
    public static final void setCountToday(CalendarSummary instance, int value) {
        instance.countToday = value;
    }

    public final int getCountOngoing() {
        return this.countOngoing;
    }

    /**
     * Sets the count of events that already ended today
     */
    public static final void setCountOngoing(CalendarSummary instance, int value) {
        instance.countOngoing = value;
    }

    public final List<XwCalendarEvent> getEvents() {
        return this.events;
    }

    /**
     * Sets the list of events
     */
    public static final void setEvents(CalendarSummary instance, List<XwCalendarEvent> value) {
        instance.events = value;
    }
}
