package unnamed;

public final class ImageInferenceEncoder implements Encoder {
	public static final ImageInferenceEncoder INSTANCE = new ImageInferenceEncoder();

	@Override
	public void encode(Object o, Object o1) {
		Preconditions5.checkNotNull(o);
		EncoderContext encoderContext = (EncoderContext) o1;
		throw null;
	} // encode

	static {
		// The descriptors get values 1, 2 and 3 in declaration order.
		FieldDescriptor.Builder builder = FieldDescriptor.builder("inferenceCommonLogEvent");
		RequestBuilder requestBuilder = new RequestBuilder();
		requestBuilder.setSizeLimit(1);
		builder.withProperty(requestBuilder.build()).build();

		builder = FieldDescriptor.builder("options");
		requestBuilder = new RequestBuilder();
		requestBuilder.setSizeLimit(2);
		builder.withProperty(requestBuilder.build()).build();

		builder = FieldDescriptor.builder("imageInfo");
		requestBuilder = new RequestBuilder();
		requestBuilder.setSizeLimit(3);
		builder.withProperty(requestBuilder.build()).build();

	} // static
}
