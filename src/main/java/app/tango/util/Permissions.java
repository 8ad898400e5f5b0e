package app.tango.util;

/**
 * Two values and an optional ProtocolError that PayloadBuilder writes into one object.
 */
public final class Permissions {
    public final Object primary;
    public final Object secondary;
    public final Chain chain;

    public Permissions(Object primary, Object secondary, Chain chain) {
        this.primary = primary;
        this.secondary = secondary;
        this.chain = chain;
    }
}
