/*
 * An IOException subtype whose two static factories give fixed messages for a mismatched end-group
 * tag and for bad UTF-8.
 */
package unnamed;

import java.io.IOException;

/** Input that is not a valid protocol message. */
public class InvalidProtocolBufferException extends IOException {
    public InvalidProtocolBufferException(String description) {
        super(description);
    }

    /**
     * Returns the exception without throwing it, so callers write throw invalidEndTag().
     */
    public static InvalidProtocolBufferException invalidEndTag() {
        return new InvalidProtocolBufferException("Protocol message end-group tag did not match expected tag.");
    }

    public static InvalidProtocolBufferException invalidUtf8() {
        return new InvalidProtocolBufferException("Protocol message had invalid UTF-8.");
    }
}
