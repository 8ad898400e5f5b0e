package unnamed;

public final class SapiEventEncoder implements Encoder {
   public static final SapiEventEncoder INSTANCE;

   static {
      // The descriptors for "options" and "sapiInferenceCommonEvent" are built with values 1 and
      // 2, in that order, when the class loads.
      INSTANCE = new SapiEventEncoder();
      FieldSpec.Builder descriptorBuilder = FieldSpec.builder("options");
      RequestBuilder requestBuilder = new RequestBuilder();
      requestBuilder.setSizeLimit(1);
      descriptorBuilder.withProperty(requestBuilder.build()).build();
      descriptorBuilder = FieldSpec.builder("sapiInferenceCommonEvent");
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
