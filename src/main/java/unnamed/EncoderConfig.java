/*
 * Binds a class to the encoder for it and returns a config, so registrations can be chained.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;

public interface EncoderConfig {
    public abstract EncoderConfig registerEncoder(Class cls, ObjectEncoder objectEncoder);
}
