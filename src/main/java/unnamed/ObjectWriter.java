/*
 * Builds one ProtobufEncoder from class-keyed maps of object encoders and value encoders plus a
 * fallback, then encodes each written object into the same output stream.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.proto.ProtobufEncoder;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

/** Writes objects as protocol buffers to a stream, with the encoders registered for their classes. */
public final class ObjectWriter {
    public final OutputStream output;
    public final ProtobufEncoder encoder;

    public ObjectWriter(OutputStream output, Map objectEncoders, Map valueEncoders, ObjectEncoder fallbackEncoder) {
        this.output = output;
        ProtobufEncoder.Builder builder = new ProtobufEncoder.Builder();
        // The maps are raw, so each key must be a Class and each value the matching encoder type;
        // otherwise the casts throw ClassCastException.
        for (Object entry : objectEncoders.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            builder.registerEncoder((Class) e.getKey(), (ObjectEncoder) e.getValue());
        }
        for (Object entry : valueEncoders.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            builder.registerEncoder((Class) e.getKey(), (ValueEncoder) e.getValue());
        }
        // Handles objects whose class has no registered encoder.
        builder.registerFallbackEncoder(fallbackEncoder);
        this.encoder = builder.build();
    }

    public final void writeObject(Object value) throws IOException {
        encoder.encode(value, output);
    }
}
