/*
 * Singleton Firebase ObjectEncoder for an "options" field. encode first passes the value to
 * ArgumentChecks.check, then requires the context to be an ObjectEncoderContext.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class OptionsEncoder implements ObjectEncoder {
	public static final OptionsEncoder INSTANCE = new OptionsEncoder();

	static {
		// Builds a field descriptor named "options" carrying a RequestBuilder property with size
		// limit 1.
		FieldDescriptor.Builder descriptorBuilder = FieldDescriptor.builder("options");

		RequestBuilder builder = new RequestBuilder();
		builder.setSizeLimit(1);
		descriptorBuilder.withProperty(builder.build()).build();
	}

	@Override
	public final void encode(Object value, Object context) {
		ArgumentChecks.check(value);
		// context must be an ObjectEncoderContext, or the cast throws.
		ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;

		throw null;
	}
}
