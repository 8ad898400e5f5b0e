/*
 * A value made of a label and start and end times in milliseconds. Equality and hashing cover all
 * three fields, and equals accepts any TimeRange by comparing through its accessors. The Builder
 * keeps the times as boxed Longs so it can tell a time that was never set from one set to 0.
 * build() refuses to create the value until all three are present.
 */
package unnamed;

/**
 * Value implementation of TimeRange; its Builder requires every property to be set.
 */
public final class AutoValue_TimeRange extends TimeRange {
    public final String label;
    public final long startMillis;
    public final long endMillis;

    /**
     * The label must be non-null, because equals and hashCode call methods on it directly. The
     * Builder ensures this, but a direct constructor call does not.
     */
    public AutoValue_TimeRange(String label, long startMillis, long endMillis) {
        this.label = label;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    @Override
    public String label() {
        return this.label;
    }

    @Override
    public long endMillis() {
        return this.endMillis;
    }

    @Override
    public long startMillis() {
        return this.startMillis;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // This check admits any TimeRange implementation, not only this class, and the comparison
        // below reads the other object through its accessors.
        if (!(other instanceof TimeRange)) {
            return false;
        }
        TimeRange that = (TimeRange) other;
        return this.label.equals(that.label()) && this.startMillis == that.startMillis() && this.endMillis == that.endMillis();
    }

    @Override
    public int hashCode() {
        // The label is mixed in first, then endMillis, then startMillis, each with the multiplier
        // 1000003. Each long is folded to an int by XOR of its high and low 32 bits. For example,
        // endMillis = 2^32 + 5 gives 1 ^ (2^32 + 5) = 2^32 + 4, which casts to 4.
        int h = (this.label.hashCode() ^ 1000003) * 1000003;
        h = (h ^ (int) ((this.endMillis >>> 32) ^ this.endMillis)) * 1000003;
        return h ^ (int) ((this.startMillis >>> 32) ^ this.startMillis);
    }

    @Override
    public String toString() {
        return "TimeRange{label=" + this.label + ", endMillis=" + this.endMillis + ", startMillis=" + this.startMillis + "}";
    }

    public static final class Builder extends TimeRange.TimeRangeBuilder {
        public String label;
        /**
         * These are boxed so that null means never set, while setStartMillis(0) counts as set.
         */
        public Long startMillis;
        public Long endMillis;

        @Override
        public TimeRange build() {
            // Every unset property is listed, for example "Missing required properties:
            // startMillis endMillis".
            String missing = "";
            if (this.label == null) {
                missing += " label";
            }
            if (this.startMillis == null) {
                missing += " startMillis";
            }
            if (this.endMillis == null) {
                missing += " endMillis";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Unboxing here cannot fail, because the null checks above have passed.
            return new AutoValue_TimeRange(this.label, this.startMillis, this.endMillis);
        }

        @Override
        public TimeRange.TimeRangeBuilder setLabel(String label) {
            // Null is rejected at once here rather than at build(). The long setters cannot
            // receive null.
            if (label == null) {
                throw new NullPointerException("Null label");
            }
            this.label = label;
            return this;
        }

        @Override
        public TimeRange.TimeRangeBuilder setStartMillis(long startMillis) {
            this.startMillis = startMillis;
            return this;
        }

        @Override
        public TimeRange.TimeRangeBuilder setEndMillis(long endMillis) {
            this.endMillis = endMillis;
            return this;
        }
    }
}
