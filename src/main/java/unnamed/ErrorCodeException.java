/*
 * An exception that carries an int code alongside its message; both constructors run the message
 * through PreconditionChecks.checkNotEmpty before it reaches Exception.
 */
package unnamed;

public class ErrorCodeException extends Exception {
    public final int code;

    public ErrorCodeException(String message, int code) {
        super(PreconditionChecks.checkNotEmpty(message, "Provided message must not be empty."));
        this.code = code;
    }

    public ErrorCodeException(String message, int code, Throwable cause) {
        super(PreconditionChecks.checkNotEmpty(message, "Provided message must not be empty."), cause);
        this.code = code;
    }
}
