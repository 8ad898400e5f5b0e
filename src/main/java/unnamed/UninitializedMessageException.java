package unnamed;

import java.util.List;

/**
 * Thrown when a message is missing required fields.
 */
public class UninitializedMessageException extends RuntimeException {
  public final List<String> missingFields;

  public UninitializedMessageException(final Settings2 message) {
    super("Message was missing required fields.  (Lite runtime could not " +
        "determine which fields were missing).");
    // Always null from this constructor, because the lite runtime cannot name the fields; readers
    // must handle null.
    missingFields = null;
  }

  /** Converts this exception to an InvalidProtocolBufferException. */
  public InvalidProtocolBufferException asInvalidProtocolBuffer() {
    // Only the message text is carried over; missingFields is not.
    return new InvalidProtocolBufferException(getMessage());
  }
}
