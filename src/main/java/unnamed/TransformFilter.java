package unnamed;

/**
 * Tests candidates and converts sources into calendar entries.
 */
public interface TransformFilter {
    /**
     * Returns a transformed entry.
     */
    CalendarEntryModel transform(EntrySource model);

    /**
     * Checks if the filter was fulfilled.
     *
     * @return true if the filter was fulfilled, false if not.
     */
    boolean matches(FilterCandidate model);
}
