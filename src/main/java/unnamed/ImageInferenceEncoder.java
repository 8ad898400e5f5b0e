/*
 * Firebase ObjectEncoder singleton whose static initializer builds field descriptors for
 * "inferenceCommonLogEvent", "options" and "imageInfo". Each descriptor carries a property built
 * by RequestBuilder, with setSizeLimit values 1, 2 and 3 in that order.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ImageInferenceEncoder implements ObjectEncoder {
	public static final ImageInferenceEncoder INSTANCE = new ImageInferenceEncoder();

	@Override
	public void encode(Object o, Object o1) {
		// The encoded object must be non-null, and the second argument is cast to
		// ObjectEncoderContext, so any other type fails with ClassCastException.
		ArgumentChecks.checkNotNull(o);
		ObjectEncoderContext encoderContext = (ObjectEncoderContext) o1;
		throw null;
	} // encode

	static {
		// Each descriptor pairs a field name with one property whose number follows declaration
		// order.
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
