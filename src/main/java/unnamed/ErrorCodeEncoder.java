package unnamed;

/**
 * Encoder for the "errorCode" field. Its static block builds that descriptor with size limit 1 and
 * keeps no reference.
 */
public final class ErrorCodeEncoder implements ObjectEncoder {
    public static final ErrorCodeEncoder INSTANCE = new ErrorCodeEncoder();

    static {
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.setSizeLimit(1);
        errorCodeBuilder.withProperty(requestBuilder.build()).build();
    }

    @Override
    public final void encode(Object message, Object dataEncoderContext) {
        Preconditions5.check(message);
        EncoderContext objectEncoderContext = (EncoderContext) dataEncoderContext;
        throw null;
    }
}
