/*
 * Exception that carries only a message and hands it to AppException.
 */
package app.tango.util;

public final class MessageException extends AppException {
    public MessageException(String message) {
        super(message);
    }
}
