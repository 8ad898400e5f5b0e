package app.tango.util;

/**
 * A versioned key ("version" + separator + rest) and the request code TokenMapper appends to it.
 */
public final class PermissionRequest {
    public final String value;
    public final int code;

    public PermissionRequest(String value, int code) {
        this.value = value;
        this.code = code;
    }
}
