package app.tango.util;

/**
 * What RequestBuilder turns into a request object: a name, a kind, and an optional writer
 * (DebugKey), callback (MemoryProbe) and payload (LabelHolder).
 */
public final class RequestSpec {
    public final Identifier name;
    public final Object kind;
    public final Chain writer;
    public final Chain callback;
    public final Chain payload;

    public RequestSpec(Identifier name, Object kind, Chain writer, Chain callback, Chain payload) {
        this.name = name;
        this.kind = kind;
        this.writer = writer;
        this.callback = callback;
        this.payload = payload;
    }
}
