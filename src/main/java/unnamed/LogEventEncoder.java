package unnamed;

/**
 * Field names map to protobuf tags: inferenceCommonLogEvent is 1, options 2, imageInfo 3. Tags
 * must stay stable for anything decoding the output.
 */
public final class LogEventEncoder implements Encoder {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();

    static {
        FieldDescriptor.Builder inferenceBuilder = FieldDescriptor.builder("inferenceCommonLogEvent");
        ProtobufTagBuilder inferenceTag = new ProtobufTagBuilder();
        inferenceTag.setTag(1);
        inferenceBuilder.withProperty(inferenceTag.build()).build();
        FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
        ProtobufTagBuilder optionsTag = new ProtobufTagBuilder();
        optionsTag.setTag(2);
        optionsBuilder.withProperty(optionsTag.build()).build();
        FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
        ProtobufTagBuilder imageInfoTag = new ProtobufTagBuilder();
        imageInfoTag.setTag(3);
        imageInfoBuilder.withProperty(imageInfoTag.build()).build();
    }

    // Encoding is not supported here; always throws.
    @Override
    public final void encode(Object obj, Object obj2) {
        LogEventValues.check(obj);
        // A context of another type fails here with ClassCastException, before the
        // NullPointerException from throw null below.
        EncoderContext encoderContext = (EncoderContext) obj2;
        throw null;
    }
}
