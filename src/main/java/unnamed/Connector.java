package unnamed;

/** A connection to a shared service. */
public interface Connector {
}
