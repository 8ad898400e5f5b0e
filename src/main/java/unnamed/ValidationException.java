package unnamed;

/**
 * A record is not valid for writing.
 */
public class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }
}
