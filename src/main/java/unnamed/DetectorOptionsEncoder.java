/*
 * Singleton ObjectEncoder for a record with the fields detectorOptions and errorCode. Its static
 * block builds a FieldDescriptor for each field and gives it a property from a RequestBuilder set
 * to 1 and 2 respectively through setSizeLimit. encode checks the value with ArgumentChecks.check
 * and casts the context to ObjectEncoderContext.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class DetectorOptionsEncoder implements ObjectEncoder {
  public static final DetectorOptionsEncoder INSTANCE = new DetectorOptionsEncoder();
  
  static  {
    // detectorOptions takes 1 and errorCode takes 2, so the field order is fixed here.
    FieldDescriptor.Builder detectorOptionsBuilder = FieldDescriptor.builder("detectorOptions");
    RequestBuilder detectorOptionsTag = new RequestBuilder();
    detectorOptionsTag.setSizeLimit(1);
    detectorOptionsBuilder.withProperty(detectorOptionsTag.build()).build();
    FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
    RequestBuilder errorCodeTag = new RequestBuilder();
    errorCodeTag.setSizeLimit(2);
    errorCodeBuilder.withProperty(errorCodeTag.build()).build();
  }
  
  @Override
  public final void encode(Object value, Object context) {
    ArgumentChecks.check(value);
    ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
    throw null;
  }
}
