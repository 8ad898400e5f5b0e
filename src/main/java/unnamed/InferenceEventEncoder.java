package unnamed;

public final class InferenceEventEncoder implements Encoder {
    /**
     * One shared instance serves every call.
     */
    public static final InferenceEventEncoder INSTANCE = new InferenceEventEncoder();

    static {
        // The four fields get size limits 1 to 4 in declaration order: inferenceCommonLogEvent,
        // imageInfo, detectorOptions, objectInfos.
        FieldDescriptor.Builder inferenceCommonLogEvent = FieldDescriptor.of("inferenceCommonLogEvent");
        RequestBuilder inferenceCommonLogEventProperty = new RequestBuilder();
        inferenceCommonLogEventProperty.setSizeLimit(1);
        inferenceCommonLogEvent.withProperty(inferenceCommonLogEventProperty.build()).build();
        FieldDescriptor.Builder imageInfo = FieldDescriptor.of("imageInfo");
        RequestBuilder imageInfoProperty = new RequestBuilder();
        imageInfoProperty.setSizeLimit(2);
        imageInfo.withProperty(imageInfoProperty.build()).build();
        FieldDescriptor.Builder detectorOptions = FieldDescriptor.of("detectorOptions");
        RequestBuilder detectorOptionsProperty = new RequestBuilder();
        detectorOptionsProperty.setSizeLimit(3);
        detectorOptions.withProperty(detectorOptionsProperty.build()).build();
        FieldDescriptor.Builder objectInfos = FieldDescriptor.of("objectInfos");
        RequestBuilder objectInfosProperty = new RequestBuilder();
        objectInfosProperty.setSizeLimit(4);
        objectInfos.withProperty(objectInfosProperty.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        Preconditions5.checkNotNull(obj);
        EncoderContext encoderContext = (EncoderContext) obj2;
        throw null;
    }
}
