package unnamed;

/**
 * Shared encoder for four fields with tags 1 to 4: textEnhancementParam, autoWhiteBalanceEnabled,
 * lightnessEnhancementParam and filterType.
 */
public final class ImageProcessingConfig implements Encoder {
  public static final ImageProcessingConfig INSTANCE = new ImageProcessingConfig();

  // Field descriptors are built but not kept.
  static {
    fn1.b textEnhancementParam = fn1.a("textEnhancementParam");
    ProtoTagBuilder textEnhancementParamTag = new ProtoTagBuilder();
    textEnhancementParamTag.setTag(1);
    textEnhancementParam.b(textEnhancementParamTag.build()).a();
    fn1.b autoWhiteBalanceEnabled = fn1.a("autoWhiteBalanceEnabled");
    ProtoTagBuilder autoWhiteBalanceEnabledTag = new ProtoTagBuilder();
    autoWhiteBalanceEnabledTag.setTag(2);
    autoWhiteBalanceEnabled.b(autoWhiteBalanceEnabledTag.build()).a();
    fn1.b lightnessEnhancementParam = fn1.a("lightnessEnhancementParam");
    ProtoTagBuilder lightnessEnhancementParamTag = new ProtoTagBuilder();
    lightnessEnhancementParamTag.setTag(3);
    lightnessEnhancementParam.b(lightnessEnhancementParamTag.build()).a();
    fn1.b filterType = fn1.a("filterType");
    ProtoTagBuilder filterTypeTag = new ProtoTagBuilder();
    filterTypeTag.setTag(4);
    filterType.b(filterTypeTag.build()).a();
  }

  @Override
  public final void encode(Object o, Object o2) {
    ValueCheck.check(o);
    EncoderContext encoderContext = (EncoderContext) o2;
    throw null;
  }
}
