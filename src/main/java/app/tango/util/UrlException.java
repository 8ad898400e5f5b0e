/*
 * Checked exception that carries another Exception as its cause.
 */
package app.tango.util;

public final class UrlException extends Exception {
    public UrlException(Exception cause) {
        super(cause);
    }
}
