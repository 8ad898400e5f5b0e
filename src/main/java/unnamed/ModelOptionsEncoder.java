/*
 * Encoder singleton for a model-options value. Every call to encode throws.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ModelOptionsEncoder implements ObjectEncoder {
    public static final ModelOptionsEncoder INSTANCE = new ModelOptionsEncoder();

    static {
        // Builds descriptors for "maxResults" and "modelType", each with a property whose
        // setSizeLimit value is 1 or 2 respectively.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("maxResults");
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.setSizeLimit(1);
        builder.withProperty(requestBuilder.build()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("modelType");
        RequestBuilder requestBuilder2 = new RequestBuilder();
        requestBuilder2.setSizeLimit(2);
        builder2.withProperty(requestBuilder2.build()).build();
    }

    @Override
    public final void encode(Object value, Object encoderContext) {
        ArgumentChecks.check(value);
        ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
        // encoding is not supported here and always fails
        throw null;
    }
}
