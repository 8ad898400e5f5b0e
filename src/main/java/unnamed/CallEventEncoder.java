/*
 * Firebase ObjectEncoder singleton for values described by errorCode, imageInfo and isColdCall
 * fields. The static block builds one FieldDescriptor per field name, each tagged with a
 * RequestBuilder property whose size limit is 1, 2 and 3 respectively. encode checks the value
 * through ArgumentChecks and casts the context to ObjectEncoderContext.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class CallEventEncoder implements ObjectEncoder {
   /**
    * The single shared encoder; the class is final, so no subclass can change encode.
    */
   public static final CallEventEncoder INSTANCE = new CallEventEncoder();

   static {
      FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
      RequestBuilder errorCodeTag = new RequestBuilder();
      errorCodeTag.setSizeLimit(1);
      errorCodeBuilder.withProperty(errorCodeTag.build()).build();
      FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
      RequestBuilder imageInfoTag = new RequestBuilder();
      imageInfoTag.setSizeLimit(2);
      imageInfoBuilder.withProperty(imageInfoTag.build()).build();
      FieldDescriptor.Builder isColdCallBuilder = FieldDescriptor.builder("isColdCall");
      RequestBuilder isColdCallTag = new RequestBuilder();
      isColdCallTag.setSizeLimit(3);
      isColdCallBuilder.withProperty(isColdCallTag.build()).build();
   }

   @Override
   public final void encode(Object value, Object context) {
      ArgumentChecks.check(value);
      ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
      throw null;
   }
}
