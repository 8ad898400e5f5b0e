package unnamed;

/** How a message type is laid out: its default instance, its syntax and its flags. */
public interface MessageInfo {
    Settings2 getSchema();

    /** {@link MessageKinds#PRIMARY} or {@link MessageKinds#SECONDARY}. */
    int getKind();

    /** Whether the message uses the message-set wire format. */
    boolean hasSecondFlag();
}
