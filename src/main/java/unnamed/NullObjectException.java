package unnamed;

/**
 * A required object was null.
 */
public class NullObjectException extends NullPointerException {
    public NullObjectException(String message) {
        super(message);
    }
}
