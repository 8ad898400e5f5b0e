package app.tango.util;

/**
 * The token step's answer: the token, how many seconds it lives, and an error the server may add
 * (a Chain of ProtocolError).
 */
public final class TokenResponse {
    public final String token;
    public final long ttlSeconds;
    public final Chain error;

    public TokenResponse(String token, long ttlSeconds, Chain error) {
        this.token = token;
        this.ttlSeconds = ttlSeconds;
        this.error = error;
    }
}
