package app.tango.util;

import org.json.JSONObject;

/**
 * Writes Extras as one JSON object, a member per value.
 */
public final class ExtrasConverter {

    public static JSONObject toJson(Extras extras) {
        return new JSONObject(extras.values);
    }
}
