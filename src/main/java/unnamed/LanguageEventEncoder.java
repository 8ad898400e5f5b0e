/*
 * Firebase ObjectEncoder singleton for a language event. The static block creates INSTANCE and
 * builds two FieldDescriptors, "language" and "inferenceCommonLogEvent". Each gets a
 * RequestBuilder property with a size limit of 1 and 2 respectively. encode first passes the value
 * to ArgumentChecks.check and then casts ctx to ObjectEncoderContext.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class LanguageEventEncoder implements ObjectEncoder {
   public static final LanguageEventEncoder INSTANCE;

   static {
      INSTANCE = new LanguageEventEncoder();
      FieldDescriptor.Builder descriptorBuilder = FieldDescriptor.builder("language");
      RequestBuilder requestBuilder = new RequestBuilder();
      requestBuilder.setSizeLimit(1);
      descriptorBuilder.withProperty(requestBuilder.build()).build();
      descriptorBuilder = FieldDescriptor.builder("inferenceCommonLogEvent");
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
