/*
 * Firebase ObjectEncoder shared through a single INSTANCE; its static setup describes three
 * fields, and encode writes none of them.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class LogEventEncoder implements ObjectEncoder {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();

    static {
        // Each descriptor gets a RequestBuilder property with setSizeLimit set to 1, 2 and 3 in
        // turn, for inferenceCommonLogEvent, options and imageInfo.
        FieldDescriptor.Builder inferenceBuilder = FieldDescriptor.builder("inferenceCommonLogEvent");
        RequestBuilder inferenceTag = new RequestBuilder();
        inferenceTag.setSizeLimit(1);
        inferenceBuilder.withProperty(inferenceTag.build()).build();
        FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
        RequestBuilder optionsTag = new RequestBuilder();
        optionsTag.setSizeLimit(2);
        optionsBuilder.withProperty(optionsTag.build()).build();
        FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
        RequestBuilder imageInfoTag = new RequestBuilder();
        imageInfoTag.setSizeLimit(3);
        imageInfoBuilder.withProperty(imageInfoTag.build()).build();
    }

    // Encoding is not supported here; always throws.
    @Override
    public final void encode(Object value, Object ctx) {
        // The value is checked before the context cast, so the check runs even though nothing is
        // written.
        ArgumentChecks.check(value);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) ctx;
        throw null;
    }
}
