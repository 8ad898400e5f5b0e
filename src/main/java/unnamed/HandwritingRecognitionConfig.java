package unnamed;

/**
 * Shared encoder for a message with two fields. handwritingRecognitionStrategy has tag 1 and
 * recognitionSchedulingStrategy has tag 2.
 */
public final class HandwritingRecognitionConfig implements Encoder {
  public static final HandwritingRecognitionConfig INSTANCE = new HandwritingRecognitionConfig();

  // Field descriptors are built but not kept.
  static {
    fn1.b handwritingRecognitionStrategy = fn1.a("handwritingRecognitionStrategy");
    ProtoTagBuilder handwritingRecognitionStrategyTag = new ProtoTagBuilder();
    handwritingRecognitionStrategyTag.setTag(1);
    handwritingRecognitionStrategy.b(handwritingRecognitionStrategyTag.build()).a();
    fn1.b recognitionSchedulingStrategy = fn1.a("recognitionSchedulingStrategy");
    ProtoTagBuilder recognitionSchedulingStrategyTag = new ProtoTagBuilder();
    recognitionSchedulingStrategyTag.setTag(2);
    recognitionSchedulingStrategy.b(recognitionSchedulingStrategyTag.build()).a();
  }

  @Override
  public final void encode(Object o, Object o2) {
    ValueCheck.check(o);
    EncoderContext encoderContext = (EncoderContext) o2;
    throw null;
  }
}
