package unnamed;

/**
 * Base type of the message classes.
 */
public abstract class MessageBase {
}
