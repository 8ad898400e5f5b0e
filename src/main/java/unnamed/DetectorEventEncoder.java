/*
 * An ObjectEncoder singleton for detector events. The static initializer builds one
 * FieldDescriptor for each of five fields: errorCode, hasResult, isColdCall, imageInfo and
 * detectorOptions. Each field gets a property built from a RequestBuilder whose setSizeLimit value
 * runs from 1 to 5 in that order. encode checks its first argument with ArgumentChecks.check and
 * casts the second to an ObjectEncoderContext, so callers pass the event first and the context
 * second.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class DetectorEventEncoder implements ObjectEncoder {

  public static final DetectorEventEncoder INSTANCE = new DetectorEventEncoder();

  // The field descriptors are built but not kept.
  static {
    FieldDescriptor.Builder errorCode = FieldDescriptor.builder("errorCode");
    RequestBuilder errorCodeTag = new RequestBuilder();
    errorCodeTag.setSizeLimit(1);
    errorCode.withProperty(errorCodeTag.build()).build();
    FieldDescriptor.Builder hasResult = FieldDescriptor.builder("hasResult");
    RequestBuilder hasResultTag = new RequestBuilder();
    hasResultTag.setSizeLimit(2);
    hasResult.withProperty(hasResultTag.build()).build();
    FieldDescriptor.Builder isColdCall = FieldDescriptor.builder("isColdCall");
    RequestBuilder isColdCallTag = new RequestBuilder();
    isColdCallTag.setSizeLimit(3);
    isColdCall.withProperty(isColdCallTag.build()).build();
    FieldDescriptor.Builder imageInfo = FieldDescriptor.builder("imageInfo");
    RequestBuilder imageInfoTag = new RequestBuilder();
    imageInfoTag.setSizeLimit(4);
    imageInfo.withProperty(imageInfoTag.build()).build();
    FieldDescriptor.Builder detectorOptions = FieldDescriptor.builder("detectorOptions");
    RequestBuilder detectorOptionsTag = new RequestBuilder();
    detectorOptionsTag.setSizeLimit(5);
    detectorOptions.withProperty(detectorOptionsTag.build()).build();
  }

  @Override
  public final void encode(Object o, Object o1) {
    ArgumentChecks.check(o);
    ObjectEncoderContext context = (ObjectEncoderContext) o1;
    throw null;
  }
}
