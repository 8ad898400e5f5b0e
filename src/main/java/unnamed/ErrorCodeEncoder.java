/*
 * Object encoder shared through INSTANCE. Its static initializer builds a field descriptor named
 * errorCode with a RequestBuilder set to 1 through setSizeLimit.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ErrorCodeEncoder implements ObjectEncoder {
    public static final ErrorCodeEncoder INSTANCE = new ErrorCodeEncoder();

    static {
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.setSizeLimit(1);
        errorCodeBuilder.withProperty(requestBuilder.build()).build();
    }

    @Override
    public final void encode(Object message, Object dataEncoderContext) {
        ArgumentChecks.check(message);
        // The context arrives untyped and must be an ObjectEncoderContext, or this cast throws
        // ClassCastException.
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) dataEncoderContext;
        throw null;
    }
}
