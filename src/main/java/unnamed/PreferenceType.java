package unnamed;

/**
 * How a stored preference value is read: a number, a text, a JSON array or a JSON object.
 */
public enum PreferenceType {
    NUMERIC, STRING, ARRAY, OBJECT
}
