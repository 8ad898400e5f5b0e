package unnamed;

/**
 * How often a task repeats. The values follow the iCalendar FREQ order (DAILY is 4, YEARLY 7), so
 * the editor's list entry at position p is the frequency with value p + 4. NONE is no recurrence;
 * CUSTOM marks a rule that only the full editor can show.
 */
public enum RecurrenceFrequency {
    NONE(0, null),
    DAILY(4, "DAILY"),
    WEEKLY(5, "WEEKLY"),
    MONTHLY(6, "MONTHLY"),
    YEARLY(7, "YEARLY"),
    CUSTOM(8, null);

    public final int value;
    /**
     * The iCalendar FREQ keyword, or null where there is none.
     */
    public final String rule;

    RecurrenceFrequency(int value, String rule) {
        this.value = value;
        this.rule = rule;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unknown values give NONE.
     */
    public static RecurrenceFrequency fromValue(int value) {
        for (RecurrenceFrequency frequency : values()) {
            if (frequency.value == value) {
                return frequency;
            }
        }
        return NONE;
    }

    /**
     * Maps an iCalendar FREQ keyword (any case) to its frequency; unknown or null gives NONE.
     */
    public static RecurrenceFrequency fromRule(String rule) {
        for (RecurrenceFrequency frequency : values()) {
            if (frequency.rule != null && frequency.rule.equalsIgnoreCase(rule)) {
                return frequency;
            }
        }
        return NONE;
    }
}
