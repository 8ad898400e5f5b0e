/*
 * Bundles the ten parts of an asset pack session into one value whose fields are set once and
 * never change; no part is checked, so any of them may be null.
 */
package unnamed;

/** The parts of an asset pack session, as its factory assembles them. */
public final class SessionState {
    public final Header header;
    public final ChunkSource startTime;
    public final Body body;
    public final Footer footer;
    public final Config config;
    public final Result2 result;
    public final PackStatusListener listener;
    public final Extras extras;
    public final ChunkSource endTime;
    public final Metadata metadata;

    /**
     * Stores each argument exactly as given. startTime (second) and endTime (ninth) share the type
     * ChunkSource, so swapping them still compiles.
     */
    public SessionState(Header header, ChunkSource startTime, Body body, Footer footer, Config config, Result2 result,
            PackStatusListener listener, Extras extras, ChunkSource endTime, Metadata metadata) {
        this.header = header;
        this.startTime = startTime;
        this.body = body;
        this.footer = footer;
        this.config = config;
        this.result = result;
        this.listener = listener;
        this.extras = extras;
        this.endTime = endTime;
        this.metadata = metadata;
    }
}
