/*
 * Implements Firebase's ObjectEncoder as a singleton, INSTANCE. Class initialization builds three
 * field descriptors named inferenceCommonLogEvent, options and imageInfo. Each gets a property
 * from a RequestBuilder given 1, 2 and 3 in that order.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class InferenceLogEventConfig implements ObjectEncoder {
    public static final InferenceLogEventConfig INSTANCE = new InferenceLogEventConfig();

    @Override
    public final void encode(Object o, Object object) {
        ArgumentChecks.check(o);
        // The cast throws ClassCastException if the second argument is not an
        // ObjectEncoderContext.
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) object;
        throw null;
    }

    static {
        // Each descriptor uses its own RequestBuilder, so the three properties do not share state.
        FieldDescriptor.Builder builder1 = FieldDescriptor.builder("inferenceCommonLogEvent");
        RequestBuilder builder = new RequestBuilder();
        builder.setSizeLimit(1);
        builder1.withProperty(builder.build()).build();

        FieldDescriptor.Builder builder3 = FieldDescriptor.builder("options");
        RequestBuilder builder4 = new RequestBuilder();
        builder4.setSizeLimit(2);
        builder3.withProperty(builder4.build()).build();

        FieldDescriptor.Builder builder6 = FieldDescriptor.builder("imageInfo");
        RequestBuilder builder7 = new RequestBuilder();
        builder7.setSizeLimit(3);
        builder6.withProperty(builder7.build()).build();
    }
}
