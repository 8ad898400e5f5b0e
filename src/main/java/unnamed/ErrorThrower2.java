package unnamed;

/**
 * This class will throw an IllegalStateException with the provided message.
 */
public final class ErrorThrower2 {
    /**
     * Throws an IllegalStateException with a message constructed from the provided prefix and error code.
     *
     * @param prefix The prefix for the error message
     * @param errorCode The error code to append to the message
     * @throws IllegalStateException Always thrown with the constructed error message
     */
    public static void throwIllegalState(String prefix, int errorCode) {
        // Code follows the prefix with no separator: "code=" and 42 give "code=42". A null prefix
        // makes StringBuilder throw NullPointerException.
        StringBuilder errorMessage = new StringBuilder(prefix);
        errorMessage.append(errorCode);
        throw new IllegalStateException(errorMessage.toString());
    }
}
