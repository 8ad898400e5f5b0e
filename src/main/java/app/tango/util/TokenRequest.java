package app.tango.util;

/**
 * The token step's request: the challenge's request id, the solved candidate, and what else the
 * client has (a fallback value, memory data and labels), each of the last three a Chain.
 */
public final class TokenRequest {
    public final String requestId;
    public final UptimeToken candidate;
    public final Chain fallback;
    public final Chain memData;
    public final Chain labels;

    public TokenRequest(String requestId, UptimeToken candidate, Chain fallback, Chain memData, Chain labels) {
        this.requestId = requestId;
        this.candidate = candidate;
        this.fallback = fallback;
        this.memData = memData;
        this.labels = labels;
    }
}
