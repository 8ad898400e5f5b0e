/*
 * Firebase ObjectEncoder singleton for a record with one field, errorCode. Its descriptor gets a
 * RequestBuilder property with size limit 1. encode passes the object to ArgumentChecks.check and
 * casts the second argument to ObjectEncoderContext.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ErrorCodeConfig implements ObjectEncoder {
  public static final ErrorCodeConfig INSTANCE = new ErrorCodeConfig();

  // Field descriptor is built but not kept.
  static {
    FieldDescriptor.Builder errorCode = FieldDescriptor.builder("errorCode");
    RequestBuilder errorCodeTag = new RequestBuilder();
    errorCodeTag.setSizeLimit(1);
    errorCode.withProperty(errorCodeTag.build()).build();
  }

  @Override
  public final void encode(Object o, Object o2) {
    ArgumentChecks.check(o);
    ObjectEncoderContext encoderContext = (ObjectEncoderContext) o2;
    throw null;
  }
}
