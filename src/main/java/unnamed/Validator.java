package unnamed;

/** Takes encoded requests from the transports for delivery. */
public interface Validator {
    void send(EncodedRequest request);
}
