package app.tango.util;

import org.json.JSONException;

/**
 * JSON has no NaN or infinity; writers throw this error for such a number.
 */
public final class NumberChecks {

    public static JSONException nonFiniteError() {
        return new JSONException("Forbidden numeric value: JSON numbers must be finite");
    }
}
