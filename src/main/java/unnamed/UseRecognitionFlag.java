package unnamed;

public final class UseRecognitionFlag implements Encoder {
    public static final UseRecognitionFlag INSTANCE = new UseRecognitionFlag();

    public UseRecognitionFlag() {
    }

    static {
        // Runs once at class load, building the "useRecognition" descriptor with a size limit of
        // 1.
        FieldDescriptor.FieldDescriptorBuilder fieldDescriptorBuilder = FieldDescriptor.builder("useRecognition");
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.setSizeLimit(1);
        fieldDescriptorBuilder.withProperty(requestBuilder.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        ValueChecks.check(obj);
        // A non-EncoderContext obj2 throws ClassCastException here first.
        EncoderContext encoderContext = (EncoderContext) obj2;
        // Always ends with a NullPointerException
        throw null;
    }
}
