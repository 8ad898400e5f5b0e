package unnamed;

/** Builder of a protocol message. */
public interface MessageLiteBuilder {
    /** Merges other, which must be a message of the same type, into the message being built. */
    MessageLiteBuilder mergeFrom(Settings2 other);

    /** The message built so far, without the check for required fields. */
    Settings2 buildPartial();

    /** The default instance of the built message type. */
    Settings2 getDefaultInstance();
}
