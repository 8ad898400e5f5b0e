package unnamed;

public final class OptionsEncoder implements Encoder {
	public static final OptionsEncoder INSTANCE = new OptionsEncoder();

	static {
		// Runs once when the class loads and builds a descriptor named "options" with one property
		// limited to size 1.
		MessageDescriptorListForSerialization.Builder descriptorBuilder = MessageDescriptorListForSerialization.builder("options");

		RequestBuilder builder = new RequestBuilder();
		builder.setSizeLimit(1);
		descriptorBuilder.withProperty(builder.build()).build();
	}

	@Override
	public final void encode(Object value, Object context) {
		ValueChecks.check(value);
		// context must be an EncoderContext, or the cast throws.
		EncoderContext encoderContext = (EncoderContext) context;

		throw null;
	}
}
