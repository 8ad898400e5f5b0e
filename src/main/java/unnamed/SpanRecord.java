package unnamed;

/**
 * The record of one span a Formatter keeps, under the span's key.
 */
public final class SpanRecord implements HeldValue {
    private final Span span;

    public SpanRecord(Span span) {
        this.span = span;
    }

    public final Span getSpan() {
        return this.span;
    }

    /** The key the record is kept under. */
    public final String getKey() {
        return String.valueOf(this.span);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SpanRecord && Objects2.areEqual(this.span, ((SpanRecord) other).span);
    }

    @Override
    public int hashCode() {
        return this.span != null ? this.span.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "SpanRecord(span=" + this.span + ')';
    }
}
