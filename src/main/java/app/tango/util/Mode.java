package app.tango.util;

/**
 * How a ResourceKey is sent. name() gives the HTTP method HttpFetcher uses: DEFAULT asks without a
 * body, WITH_FLAGS sends the flags as the body.
 */
public final class Mode {
    public static final Mode DEFAULT = new Mode("GET");
    public static final Mode WITH_FLAGS = new Mode("POST");

    private final String method;

    private Mode(String method) {
        this.method = method;
    }

    public String name() {
        return method;
    }

    @Override
    public String toString() {
        return method;
    }
}
