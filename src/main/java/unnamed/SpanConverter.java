package unnamed;

/**
 * Turns a span into the record a Formatter works on.
 */
public final class SpanConverter {
    private SpanConverter() {
    }

    public static SpanRecord toRecord(Span span) {
        return new SpanRecord(span);
    }
}
