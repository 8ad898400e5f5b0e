package unnamed;

public final class EncoderConfig2 implements yu3 {
   public static final EncoderConfig2 INSTANCE = new EncoderConfig2();

   static {
      // Builds descriptors for three named fields with setSizeLimit values 1, 2 and 3 in
      // declaration order. The built descriptors are not stored in any field.
      fn1.b errorCodeBuilder = fn1.a("errorCode");
      RequestBuilder errorCodeProperty = new RequestBuilder();
      errorCodeProperty.setSizeLimit(1);
      errorCodeBuilder.b(errorCodeProperty.build()).a();
      fn1.b durationBuilder = fn1.a("durationMs");
      RequestBuilder durationProperty = new RequestBuilder();
      durationProperty.setSizeLimit(2);
      durationBuilder.b(durationProperty.build()).a();
      fn1.b optionsBuilder = fn1.a("subjectSegmenterOptions");
      RequestBuilder optionsProperty = new RequestBuilder();
      optionsProperty.setSizeLimit(3);
      optionsBuilder.b(optionsProperty.build()).a();
   }

   @Override
   public final void a(Object value, Object encoderContext) {
      Preconditions5.check(value);
      EncoderContext context = (EncoderContext) encoderContext;
      throw null;
   }
}
