/*
 * Firebase ObjectEncoder singleton. Its static initializer builds a FieldDescriptor named
 * useRecognition with a property from a RequestBuilder whose size limit is 1. encode checks the
 * value with ArgumentChecks and casts the context to ObjectEncoderContext before it throws.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class UseRecognitionFlag implements ObjectEncoder {
    public static final UseRecognitionFlag INSTANCE = new UseRecognitionFlag();

    public UseRecognitionFlag() {
    }

    static {
        FieldDescriptor.Builder fieldDescriptorBuilder = FieldDescriptor.builder("useRecognition");
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.setSizeLimit(1);
        fieldDescriptorBuilder.withProperty(requestBuilder.build()).build();
    }

    @Override
    public final void encode(Object value, Object ctx) {
        ArgumentChecks.check(value);
        // A non-ObjectEncoderContext ctx throws ClassCastException here first.
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) ctx;
        // Always ends with a NullPointerException
        throw null;
    }
}
