/*
 * Describes a labelled time range by start and end milliseconds, built through an AutoValue
 * builder.
 */
package unnamed;

public abstract class TimeRange {
    public abstract String label();

    public abstract long endMillis();

    public abstract long startMillis();

    public abstract static class TimeRangeBuilder {
        public abstract TimeRange build();

        public abstract TimeRangeBuilder setLabel(String label);

        public abstract TimeRangeBuilder setStartMillis(long startMillis);

        public abstract TimeRangeBuilder setEndMillis(long endMillis);
    }

    public static TimeRangeBuilder builder() {
        // The setters return the builder so calls can be chained before build().
        return new AutoValue_TimeRange.Builder();
    }
}
