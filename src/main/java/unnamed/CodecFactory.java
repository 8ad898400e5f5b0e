/*
 * Creates a BasicCodec for a requested encoding only when that encoding is in the supported set,
 * passing along the shared transport context and validator. For any other encoding it logs the
 * encoding together with the supported set and returns null, so callers have to check the result
 * for null.
 */
package unnamed;

import com.google.android.datatransport.Encoding;
import java.util.Set;

public final class CodecFactory implements ViewModelFactory {
  public final Set encodings;
  public final TransportContext transportContext;
  public final Validator validator;

  public CodecFactory(Set encodings, TransportContext transportContext, Validator validator) {
    this.encodings = encodings;
    this.transportContext = transportContext;
    this.validator = validator;
  }

  @Override
  public ResultCallback create(String version, Class payloadClass, Encoding encoding, Transformer2 options) {
    if (this.encodings.contains(encoding)) {
      return new BasicCodec(this.transportContext, version, encoding, options, this.validator);
    }
    Logger3.log("%s is not supported byt this factory. Supported encodings are: %s.", new Object[]{encoding, this.encodings});
    return null;
  }
}
