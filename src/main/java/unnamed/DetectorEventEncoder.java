package unnamed;

/**
 * One shared instance is exposed through INSTANCE.
 */
public final class DetectorEventEncoder implements Encoder {

  public static final DetectorEventEncoder INSTANCE = new DetectorEventEncoder();

  // The field descriptors are built but not kept.
  static {
    // Tags run from 1 to 5 in this order: errorCode, hasResult, isColdCall, imageInfo,
    // detectorOptions.
    FieldDescriptor.Builder errorCode = FieldDescriptor.of("errorCode");
    TagBuilder errorCodeTag = new TagBuilder();
    errorCodeTag.setTag(1);
    errorCode.withProperty(errorCodeTag.build()).build();
    FieldDescriptor.Builder hasResult = FieldDescriptor.of("hasResult");
    TagBuilder hasResultTag = new TagBuilder();
    hasResultTag.setTag(2);
    hasResult.withProperty(hasResultTag.build()).build();
    FieldDescriptor.Builder isColdCall = FieldDescriptor.of("isColdCall");
    TagBuilder isColdCallTag = new TagBuilder();
    isColdCallTag.setTag(3);
    isColdCall.withProperty(isColdCallTag.build()).build();
    FieldDescriptor.Builder imageInfo = FieldDescriptor.of("imageInfo");
    TagBuilder imageInfoTag = new TagBuilder();
    imageInfoTag.setTag(4);
    imageInfo.withProperty(imageInfoTag.build()).build();
    FieldDescriptor.Builder detectorOptions = FieldDescriptor.of("detectorOptions");
    TagBuilder detectorOptionsTag = new TagBuilder();
    detectorOptionsTag.setTag(5);
    detectorOptions.withProperty(detectorOptionsTag.build()).build();
  }

  @Override
  public final void encode(Object o, Object o1) {
    ValueChecks.check(o);
    EncoderContext context = (EncoderContext) o1;
    throw null;
  }
}
