/*
 * Singleton ObjectEncoder whose static block builds field descriptors for inferenceCommonLogEvent,
 * imageInfo, errorCode and params, each carrying a property from its own RequestBuilder.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;

public final class InferenceEventEncoder2 implements ObjectEncoder {
    public static final InferenceEventEncoder2 INSTANCE = new InferenceEventEncoder2();

    static {
        // Each field gets a fresh RequestBuilder whose setSizeLimit value follows the field order:
        // 1, 2, 3 and 4.
        FieldDescriptor.Builder inferenceCommonLogEventBuilder = FieldDescriptor.builder("inferenceCommonLogEvent");
        RequestBuilder builder = new RequestBuilder();
        builder.setSizeLimit(1);
        inferenceCommonLogEventBuilder.withProperty(builder.build()).build();
        FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
        RequestBuilder builder2 = new RequestBuilder();
        builder2.setSizeLimit(2);
        imageInfoBuilder.withProperty(builder2.build()).build();
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        RequestBuilder builder3 = new RequestBuilder();
        builder3.setSizeLimit(3);
        errorCodeBuilder.withProperty(builder3.build()).build();
        FieldDescriptor.Builder paramsBuilder = FieldDescriptor.builder("params");
        RequestBuilder builder4 = new RequestBuilder();
        builder4.setSizeLimit(4);
        paramsBuilder.withProperty(builder4.build()).build();
    }

    @Override
    public final void encode(Object value, Object enc) {
        ArgumentChecks.check(value);
        throw null;
    }
}
