/*
 * Encodes an object into a byte array by handing it to a new ObjectWriter over an in-memory
 * stream, along with the two maps and the encoder kept from construction.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

public final class ObjectSerializer
{
    public final Map classMap;
    public final Map refMap;
    public final ObjectEncoder options;
    
    public ObjectSerializer(final Map classMap, final Map refMap, final ObjectEncoder options) {
        super();
        this.classMap = classMap;
        this.refMap = refMap;
        this.options = options;
    }
    
    public final byte[] serialize(final Object o) {
        final ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            // A fresh writer and stream per call keep calls independent of each other, and only
            // the stored maps and encoder are shared.
            new ObjectWriter(os, this.classMap, this.refMap, this.options).writeObject(o);
        }
        catch (IOException ex) {
            // whatever was written before the failure is returned
        }
        return os.toByteArray();
    }
}
