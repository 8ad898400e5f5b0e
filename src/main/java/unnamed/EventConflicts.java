package unnamed;

import de.almelor.project.android.xworks.components.calendarevent.cache.XwCalendarEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The events of the own calendars that overlap an invitation's time. events are the events loaded
 * for the invitation's days; the invitation itself (same uid) does not count as a conflict.
 */
public final class EventConflicts {
    public final List<XwCalendarEvent> events;
    public final List<XwCalendarEvent> conflicts = new ArrayList<>();
    public final XwCalendarEvent event;

    public EventConflicts(List events, XwCalendarEvent event) {
        this.events = events != null ? new ArrayList<>((List<XwCalendarEvent>) events) : new ArrayList<>();
        this.event = event;
        for (XwCalendarEvent other : this.events) {
            boolean same = other.getUniqueKey() != null && other.getUniqueKey().equals(event.getUniqueKey());
            if (!same && other.getStartTime() < event.getEndTime() && event.getStartTime() < other.getEndTime()) {
                conflicts.add(other);
            }
        }
    }

    /** The overlapping events, shown in the RSVP sheet. */
    public List<XwCalendarEvent> getConflicts() {
        return conflicts;
    }

    public int getConflictCount() {
        return conflicts.size();
    }
}
