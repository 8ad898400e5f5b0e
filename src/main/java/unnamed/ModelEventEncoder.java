/*
 * Object encoder singleton whose class initializer builds field descriptors for logEventKey,
 * eventCount and inferenceDurationStats. Each descriptor carries one property from a fresh
 * RequestBuilder, with its size limit set to 1, 2 and 3 in that order.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ModelEventEncoder implements ObjectEncoder {
    public static final ModelEventEncoder INSTANCE;

    @Override
    public final void encode(Object event, Object context) {
        ArgumentChecks.check(event);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }

    static {
        ModelEventEncoder modelEventEncoder = new ModelEventEncoder();
        INSTANCE = modelEventEncoder;
        // The builder variables are reassigned for each field, so each descriptor gets its own
        // builder and property.
        FieldDescriptor.Builder descriptorBuilder = FieldDescriptor.builder("logEventKey");
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.setSizeLimit(1);
        descriptorBuilder.withProperty(requestBuilder.build()).build();
        descriptorBuilder = FieldDescriptor.builder("eventCount");
        requestBuilder = new RequestBuilder();
        requestBuilder.setSizeLimit(2);
        descriptorBuilder.withProperty(requestBuilder.build()).build();
        descriptorBuilder = FieldDescriptor.builder("inferenceDurationStats");
        requestBuilder = new RequestBuilder();
        requestBuilder.setSizeLimit(3);
        descriptorBuilder.withProperty(requestBuilder.build()).build();
    }
}
