package unnamed;

/** A logger that owns the transports of one SDK. */
public interface EventTransport {
}
