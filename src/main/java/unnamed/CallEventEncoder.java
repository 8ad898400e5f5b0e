package unnamed;

/**
 * Shared singleton. The static block builds descriptors for errorCode, imageInfo and isColdCall
 * with tags 1, 2 and 3 in that order.
 */
public final class CallEventEncoder implements yu3 {
   public static final CallEventEncoder INSTANCE = new CallEventEncoder();

   static {
      fn1.b errorCodeBuilder = fn1.a("errorCode");
      FieldTagBuilder errorCodeTag = new FieldTagBuilder();
      errorCodeTag.setTag(1);
      errorCodeBuilder.b(errorCodeTag.build()).a();
      fn1.b imageInfoBuilder = fn1.a("imageInfo");
      FieldTagBuilder imageInfoTag = new FieldTagBuilder();
      imageInfoTag.setTag(2);
      imageInfoBuilder.b(imageInfoTag.build()).a();
      fn1.b isColdCallBuilder = fn1.a("isColdCall");
      FieldTagBuilder isColdCallTag = new FieldTagBuilder();
      isColdCallTag.setTag(3);
      isColdCallBuilder.b(isColdCallTag.build()).a();
   }

   @Override
   public final void a(Object value, Object context) {
      ValueChecks.check(value);
      EncoderContext encoderContext = (EncoderContext) context;
      throw null;
   }
}
