package unnamed;

/** Supplies the message info of message types. */
public interface MessageInfoFactoryInterface {
    boolean isSupported(Class messageType);

    MessageInfo messageInfoFor(Class messageType);
}
