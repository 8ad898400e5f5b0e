package unnamed;

/**
 * Shared encoder for a single field, errorCode, with tag 1.
 */
public final class ErrorCodeConfig implements Encoder {
  public static final ErrorCodeConfig INSTANCE = new ErrorCodeConfig();

  // Field descriptor is built but not kept.
  static {
    fn1.b errorCode = fn1.a("errorCode");
    ProtoTagBuilder errorCodeTag = new ProtoTagBuilder();
    errorCodeTag.setTag(1);
    errorCode.b(errorCodeTag.build()).a();
  }

  @Override
  public final void encode(Object o, Object o2) {
    ValueCheck.check(o);
    EncoderContext encoderContext = (EncoderContext) o2;
    throw null;
  }
}
