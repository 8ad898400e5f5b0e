package app.tango.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Selector 1 writes the RequestKey in args[0] as a JSON array, in field order: retries, timeoutMs,
 * secure, compressed, cacheable, policy, url, headers, body, tag (absent Chains as null).
 */
public final class ArrayJson {

    public static Object dispatch(int noise0, int noise1, Object[] args, int key, int noise2, int check, int noise3) {
        RequestKey request = (RequestKey) args[0];
        JSONArray array = new JSONArray();
        if (key + check != 1) {
            return array;
        }
        array.put(request.retries);
        array.put(request.timeoutMs);
        array.put(request.secure);
        array.put(request.compressed);
        array.put(request.cacheable);
        array.put(request.policy.orElse(JSONObject.NULL));
        array.put(request.url);
        array.put(new JSONObject(request.headers));
        array.put(request.body.orElse(JSONObject.NULL));
        array.put(request.tag);
        return array;
    }
}
