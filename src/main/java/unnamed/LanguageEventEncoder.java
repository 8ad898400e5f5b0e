package unnamed;

public final class LanguageEventEncoder implements Encoder {
   public static final LanguageEventEncoder INSTANCE;

   static {
      // The descriptors for "language" and "inferenceCommonLogEvent" are built with values 1 and
      // 2, in that order, when the class loads.
      INSTANCE = new LanguageEventEncoder();
      FieldSpec.Builder descriptorBuilder = FieldSpec.builder("language");
      RequestBuilder requestBuilder = new RequestBuilder();
      requestBuilder.setSizeLimit(1);
      descriptorBuilder.withProperty(requestBuilder.build()).build();
      descriptorBuilder = FieldSpec.builder("inferenceCommonLogEvent");
      requestBuilder = new RequestBuilder();
      requestBuilder.setSizeLimit(2);
      descriptorBuilder.withProperty(requestBuilder.build()).build();
   }

   @Override
   public final void encode(Object obj, Object obj2) {
      Preconditions5.verify(obj);
      EncoderContext context = (EncoderContext)obj2;
      throw null;
   }
}
