/*
 * Abstract message type derived from MessageBase, with an empty abstract nested Builder.
 */
package unnamed;

abstract public class AbstractEntry extends MessageBase {
    public abstract static class Builder {
    }
}
