/*
 * Exception type extending BackoffException, created with or without a message.
 */
package app.tango.util;

public final class StringDecodeException extends BackoffException {
    public StringDecodeException(){

    }

    public StringDecodeException(String message) {
        super(message);
    }
}
