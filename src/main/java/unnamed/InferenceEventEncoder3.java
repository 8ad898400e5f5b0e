/*
 * Declares an ObjectEncoder with a single shared INSTANCE and builds field descriptors for
 * logEventKey, eventCount and inferenceDurationStats.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class InferenceEventEncoder3 implements ObjectEncoder {
    public static final InferenceEventEncoder3 INSTANCE = new InferenceEventEncoder3();

    static {
        // Each descriptor gets a property from a RequestBuilder whose setSizeLimit value rises
        // with the field's position: 1, 2 and 3.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("logEventKey");
        RequestBuilder tagBuilder = new RequestBuilder();
        tagBuilder.setSizeLimit(1);
        builder.withProperty(tagBuilder.build()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("eventCount");
        RequestBuilder tagBuilder2 = new RequestBuilder();
        tagBuilder2.setSizeLimit(2);
        builder2.withProperty(tagBuilder2.build()).build();
        FieldDescriptor.Builder builder3 = FieldDescriptor.builder("inferenceDurationStats");
        RequestBuilder tagBuilder3 = new RequestBuilder();
        tagBuilder3.setSizeLimit(3);
        builder3.withProperty(tagBuilder3.build()).build();
    }

    @Override
    public final void encode(Object value, Object ctx) {
        // The value goes through ArgumentChecks.check before the context is cast to
        // ObjectEncoderContext.
        ArgumentChecks.check(value);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) ctx;
        throw null;
    }
}
