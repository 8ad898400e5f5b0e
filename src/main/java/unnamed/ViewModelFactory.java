/*
 * Declares a factory that builds a ResultCallback from a name, payload type, encoding and options.
 */
package unnamed;

import com.google.android.datatransport.Encoding;

public interface ViewModelFactory {
    ResultCallback create(String name, Class payloadType, Encoding encoding, Transformer2 encodingOptions);
}
