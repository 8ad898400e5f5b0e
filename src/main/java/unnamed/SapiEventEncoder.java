/*
 * Firebase ObjectEncoder singleton for a SAPI event. The static block creates INSTANCE and builds
 * two FieldDescriptors, "options" and "sapiInferenceCommonEvent". Each gets a RequestBuilder
 * property with a size limit of 1 and 2 respectively. encode first passes the value to
 * ArgumentChecks.check and then casts ctx to ObjectEncoderContext.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class SapiEventEncoder implements ObjectEncoder {
   public static final SapiEventEncoder INSTANCE;

   static {
      INSTANCE = new SapiEventEncoder();
      FieldDescriptor.Builder descriptorBuilder = FieldDescriptor.builder("options");
      RequestBuilder requestBuilder = new RequestBuilder();
      requestBuilder.setSizeLimit(1);
      descriptorBuilder.withProperty(requestBuilder.build()).build();
      descriptorBuilder = FieldDescriptor.builder("sapiInferenceCommonEvent");
      requestBuilder = new RequestBuilder();
      requestBuilder.setSizeLimit(2);
      descriptorBuilder.withProperty(requestBuilder.build()).build();
   }

   @Override
   public final void encode(Object value, Object ctx) {
      ArgumentChecks.check(value);
      ObjectEncoderContext context = (ObjectEncoderContext)ctx;
      throw null;
   }
}
