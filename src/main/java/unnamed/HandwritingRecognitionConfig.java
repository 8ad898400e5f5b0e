/*
 * Firebase ObjectEncoder singleton for a two-field record. handwritingRecognitionStrategy gets a
 * RequestBuilder property with size limit 1, and recognitionSchedulingStrategy gets one with size
 * limit 2. encode passes the object to ArgumentChecks.check and casts the second argument to
 * ObjectEncoderContext.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class HandwritingRecognitionConfig implements ObjectEncoder {
  public static final HandwritingRecognitionConfig INSTANCE = new HandwritingRecognitionConfig();

  // Field descriptors are built but not kept.
  static {
    // Each field takes the same steps: a builder by name, a property built from a RequestBuilder
    // with its number, then build.
    FieldDescriptor.Builder handwritingRecognitionStrategy = FieldDescriptor.builder("handwritingRecognitionStrategy");
    RequestBuilder handwritingRecognitionStrategyTag = new RequestBuilder();
    handwritingRecognitionStrategyTag.setSizeLimit(1);
    handwritingRecognitionStrategy.withProperty(handwritingRecognitionStrategyTag.build()).build();
    FieldDescriptor.Builder recognitionSchedulingStrategy = FieldDescriptor.builder("recognitionSchedulingStrategy");
    RequestBuilder recognitionSchedulingStrategyTag = new RequestBuilder();
    recognitionSchedulingStrategyTag.setSizeLimit(2);
    recognitionSchedulingStrategy.withProperty(recognitionSchedulingStrategyTag.build()).build();
  }

  @Override
  public final void encode(Object o, Object o2) {
    ArgumentChecks.check(o);
    ObjectEncoderContext encoderContext = (ObjectEncoderContext) o2;
    throw null;
  }
}
