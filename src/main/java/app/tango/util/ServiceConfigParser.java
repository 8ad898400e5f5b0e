/*
 * Builds a ServiceConfig from the challenge answer's JSON; a missing key surfaces as the
 * JSONException itself, rethrown unchecked.
 */
package app.tango.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the challenge step's JSON answer: {"challenge": text, "requestId": text}.
 */
public final class ServiceConfigParser {
    public static final String CHALLENGE = "challenge";
    public static final String REQUEST_ID = "requestId";

    private ServiceConfigParser() {
    }

    public static ServiceConfig parseConfig(JSONObject json) {
        try {
            return new ServiceConfig(new ProcessTag(json.getString(CHALLENGE)), json.getString(REQUEST_ID));
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Erasure makes the cast to T unchecked, so a checked exception leaves undeclared; the return
     * type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
