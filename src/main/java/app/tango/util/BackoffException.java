/*
 * Unchecked exception type that carries an optional message and holds no other state.
 */
package app.tango.util;

public class BackoffException extends RuntimeException {

    public BackoffException() {
        super();
    }

    public BackoffException(String message) {
        super(message);
    }

}
