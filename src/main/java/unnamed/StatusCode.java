package unnamed;

/**
 * The canonical status codes of a call (as in google.rpc.Code), by number.
 */
public enum StatusCode {
    OK(0),
    CANCELLED(1),
    UNKNOWN(2),
    INVALID_ARGUMENT(3),
    DEADLINE_EXCEEDED(4),
    NOT_FOUND(5),
    ALREADY_EXISTS(6),
    PERMISSION_DENIED(7),
    RESOURCE_EXHAUSTED(8),
    FAILED_PRECONDITION(9),
    ABORTED(10),
    OUT_OF_RANGE(11),
    UNIMPLEMENTED(12),
    INTERNAL(13),
    UNAVAILABLE(14),
    DATA_LOSS(15),
    UNAUTHENTICATED(16);

    /** Looks codes up by number. */
    public static final ValueMap VALUE_MAP = new ValueMap();

    private final int number;

    StatusCode(int number) {
        this.number = number;
    }

    public final int getNumber() {
        return this.number;
    }

    /** The code with this number, or null when there is none. */
    public static StatusCode forNumber(int number) {
        for (StatusCode code : values()) {
            if (code.number == number) {
                return code;
            }
        }
        return null;
    }

    public static final class ValueMap {
        private ValueMap() {
        }

        public StatusCode forNumber(int number) {
            return StatusCode.forNumber(number);
        }
    }
}
