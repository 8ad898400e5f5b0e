package unnamed;

public interface EncoderConfig {
    /**
     * Registers objectEncoder for cls and returns an EncoderConfig, so registrations can be
     * chained.
     */
    public abstract EncoderConfig registerEncoder(Class cls, Encoder objectEncoder);
}
