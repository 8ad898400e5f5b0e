package unnamed;

/** The syntax of a message type: proto2 or proto3. */
public final class MessageKinds {
    public static final int PRIMARY = 0;
    public static final int SECONDARY = 1;
}
