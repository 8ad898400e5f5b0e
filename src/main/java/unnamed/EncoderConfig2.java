/*
 * Implements Firebase's ObjectEncoder as a single shared instance. Its static block builds three
 * field descriptors, errorCode, durationMs and subjectSegmenterOptions, and gives each one a
 * property built through setSizeLimit with the values 1, 2 and 3 in field order.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class EncoderConfig2 implements ObjectEncoder {
   public static final EncoderConfig2 INSTANCE = new EncoderConfig2();

   static {
      // The same three steps repeat for each field: name the descriptor, build a property that
      // carries the field's number, then attach that property.
      FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
      RequestBuilder errorCodeProperty = new RequestBuilder();
      errorCodeProperty.setSizeLimit(1);
      errorCodeBuilder.withProperty(errorCodeProperty.build()).build();
      FieldDescriptor.Builder durationBuilder = FieldDescriptor.builder("durationMs");
      RequestBuilder durationProperty = new RequestBuilder();
      durationProperty.setSizeLimit(2);
      durationBuilder.withProperty(durationProperty.build()).build();
      FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("subjectSegmenterOptions");
      RequestBuilder optionsProperty = new RequestBuilder();
      optionsProperty.setSizeLimit(3);
      optionsBuilder.withProperty(optionsProperty.build()).build();
   }

   @Override
   public final void encode(Object value, Object encoderContext) {
      // The value is checked with ArgumentChecks.check before the context is cast to
      // ObjectEncoderContext.
      ArgumentChecks.check(value);
      ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
      throw null;
   }
}
