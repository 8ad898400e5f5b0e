package unnamed;

/**
 * An item a Formatter takes in; SpanConverter turns it into the record the formatter keeps.
 */
public interface Span {
}
