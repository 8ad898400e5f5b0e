/*
 * An unchecked error for text encoding that failed, keeping its cause.
 */
package app.tango.util;

/**
 * Encoding to text failed.
 */
public final class EncoderException extends IllegalStateException {

    public EncoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
