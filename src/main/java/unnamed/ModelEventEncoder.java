package unnamed;

/**
 * Stateless encoder shared through INSTANCE.
 */
public final class ModelEventEncoder implements Encoder {
    public static final ModelEventEncoder INSTANCE;

    @Override
    public final void encode(Object event, Object context) {
        ModelEventCasts.cast(event);
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }

    static {
        // Each field name gets its own RequestBuilder set to 1, 2 and 3 in turn, in the order
        // logEventKey, eventCount, inferenceDurationStats.
        ModelEventEncoder modelEventEncoder = new ModelEventEncoder();
        INSTANCE = modelEventEncoder;
        FieldDescriptor.Builder descriptorBuilder = FieldDescriptor.builder("logEventKey");
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.setSizeLimit(1);
        descriptorBuilder.withProperty(requestBuilder.build()).build();
        descriptorBuilder = FieldDescriptor.builder("eventCount");
        requestBuilder = new RequestBuilder();
        requestBuilder.setSizeLimit(2);
        descriptorBuilder.withProperty(requestBuilder.build()).build();
        descriptorBuilder = FieldDescriptor.builder("inferenceDurationStats");
        requestBuilder = new RequestBuilder();
        requestBuilder.setSizeLimit(3);
        descriptorBuilder.withProperty(requestBuilder.build()).build();
    }
}
