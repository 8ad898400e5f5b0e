package app.tango.util;

/**
 * The token text handed to clients; TokenFetcher records hold one as their value.
 */
public final class TokenString extends Identifier {
    public TokenString(String value) {
        super(value);
    }
}
