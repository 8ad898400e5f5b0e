package unnamed;

/** The session cannot go on, for the reason its message (an error code) names. */
public class SessionException extends Exception {

    public SessionException(String code) {
        super(code);
    }
}
