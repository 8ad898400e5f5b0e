/*
 * Parses the token step's JSON answer into a TokenResponse; an "error" text becomes a
 * ProtocolError, and any JSONException goes to ServiceConfigParser.sneakyThrow.
 */
package app.tango.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the token step's JSON answer: {"token": text, "ttl": seconds, "error": text (optional)}.
 */
public final class ResponseParser {
    public static final String TOKEN = "token";
    public static final String TTL = "ttl";
    public static final String ERROR = "error";

    private ResponseParser() {
    }

    public static TokenResponse parse(JSONObject json) {
        try {
            // The "error" key is optional: when absent the response carries Chain.empty().
            Chain error = json.has(ERROR) ? Chain.of(new ProtocolError(json.getString(ERROR))) : Chain.empty();
            // "token" and "ttl" are required; a missing key or a non-numeric ttl throws
            // JSONException here.
            return new TokenResponse(json.getString(TOKEN), json.getLong(TTL), error);
        } catch (JSONException e) {
            throw ServiceConfigParser.sneakyThrow(e);
        }
    }
}
