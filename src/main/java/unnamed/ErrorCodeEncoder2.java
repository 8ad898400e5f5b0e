/*
 * Singleton ObjectEncoder for a record with one field, errorCode. Its static block builds that
 * field's descriptor with a RequestBuilder property set to 1. encode checks the value with
 * ArgumentChecks.check and casts the context.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ErrorCodeEncoder2 implements ObjectEncoder {
    public static final ErrorCodeEncoder2 INSTANCE = new ErrorCodeEncoder2();

    static {
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        RequestBuilder errorCodeTag = new RequestBuilder();
        // With a single field, errorCode takes 1 here.
        errorCodeTag.setSizeLimit(1);
        errorCodeBuilder.withProperty(errorCodeTag.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        ArgumentChecks.check(value);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }
}
