/*
 * Application error extending BackoffException, built with or without a detail message.
 */
package app.tango.util;

public class AppException extends BackoffException {

    public AppException() {
    }

    public AppException(String detailMessage) {

        super(detailMessage);
    }
}
