package unnamed;

/**
 * A stored account or team room that cannot be used; the message is the error code, for example
 * "E_NOT_FOUND" when no stored user matches the active account.
 */
public class TeamRoomException extends RuntimeException {

    public TeamRoomException(String code) {
        super(code);
    }

    public String getCode() {
        return getMessage();
    }
}
