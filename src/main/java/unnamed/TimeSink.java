package unnamed;

/**
 * Accepts a time value.
 */
public interface TimeSink extends PainterSession {

    /**
     * Set the given time to the sink.
     *
     * @param time the time value
     */
    void setTime(long time);
}
