package unnamed;

public final class AnalyticsEncoder implements Encoder {
    public static final AnalyticsEncoder INSTANCE = new AnalyticsEncoder();

    static {
        // Field tags 1, 2 and 3 go to latencies, classificationLabel and meanDocumentSaturation,
        // in that order.
        FieldDescriptor.FieldDescriptorBuilder latenciesBuilder = FieldDescriptor.builder("latencies");
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.setTag(1);
        latenciesBuilder.withProperty(requestBuilder.build()).build();
        FieldDescriptor.FieldDescriptorBuilder labelBuilder = FieldDescriptor.builder("classificationLabel");
        RequestBuilder requestBuilder2 = new RequestBuilder();
        requestBuilder2.setTag(2);
        labelBuilder.withProperty(requestBuilder2.build()).build();
        FieldDescriptor.FieldDescriptorBuilder saturationBuilder = FieldDescriptor.builder("meanDocumentSaturation");
        RequestBuilder requestBuilder3 = new RequestBuilder();
        requestBuilder3.setTag(3);
        saturationBuilder.withProperty(requestBuilder3.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        ObjectChecks.check(value);
        EncoderContext encoderContext = (EncoderContext) context;
        throw new NullPointerException();
    }
}
