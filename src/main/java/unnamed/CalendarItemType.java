package unnamed;

/**
 * The calendar type the server keeps a calendar under: event calendars (1) or task lists (2).
 * getData is the number sent as calendarType.
 */
public enum CalendarItemType {
    EVENT(1),
    TASK(2);

    public final int data;

    CalendarItemType(int data) {
        this.data = data;
    }

    public int getData() {
        return data;
    }
}
