package app.tango.util;

/**
 * The argument of one token fetch: the debug key the registration carries, if any.
 */
public final class QueryHolder {
    public final Chain query;

    public QueryHolder(Chain query) {
        this.query = query;
    }
}
