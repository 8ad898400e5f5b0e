package unnamed;

/**
 * Exception with an integer code. The message goes through checkNotEmpty at construction.
 */
public class ErrorCodeException extends Exception {
    public final int code;

    public ErrorCodeException(String str, int i) {
        super(PreconditionChecks.checkNotEmpty(str, "Provided message must not be empty."));
        this.code = i;
    }

    public ErrorCodeException(String str, int i, Throwable th) {
        super(PreconditionChecks.checkNotEmpty(str, "Provided message must not be empty."), th);
        this.code = i;
    }
}
