package app.tango.util;

/**
 * A raw token text, before it is encoded for sending.
 */
public final class TokenSource extends Identifier {
    public TokenSource(String value) {
        super(value);
    }
}
