package app.tango.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes a TokenRequest as the JSON object the token step sends: requestId, candidate (the
 * solution as TokenFactory encodes it) and, when present, fallback, memData (the probe's tag) and labels.
 */
public final class TokenRequestEncoder {
    public static final String REQUEST_ID = "requestId";
    public static final String CANDIDATE = "candidate";
    public static final String FALLBACK = "fallback";
    public static final String MEM_DATA = "memData";
    public static final String LABELS = "labels";

    private TokenRequestEncoder() {
    }

    public static JSONObject encode(TokenRequest request) {
        try {
            JSONObject json = new JSONObject();
            json.put(REQUEST_ID, request.requestId);
            json.put(CANDIDATE, TokenFactory.createToken(request.candidate).value);
            if (request.fallback.isPresent()) {
                json.put(FALLBACK, String.valueOf(request.fallback.orNull()));
            }
            if (request.memData.isPresent()) {
                json.put(MEM_DATA, ((MemoryProbe) request.memData.orNull()).tag);
            }
            if (request.labels.isPresent()) {
                json.put(LABELS, ((LabelHolder) request.labels.orNull()).value);
            }
            return json;
        } catch (JSONException e) {
            throw ServiceConfigParser.sneakyThrow(e);
        }
    }
}
