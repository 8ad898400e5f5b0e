package unnamed;

/**
 * Which occurrences of a recurring event a change or deletion covers; NONE leaves the recurrence
 * parameters out of the request.
 */
public enum RecurrenceScope {
    NONE(""),
    SINGLE("SINGLE"),
    FROM_EVENT("FROM_EVENT"),
    ALL("ALL");

    private final String apiValue;

    RecurrenceScope(String apiValue) {
        this.apiValue = apiValue;
    }

    public final String getApiValue() {
        return apiValue;
    }
}
