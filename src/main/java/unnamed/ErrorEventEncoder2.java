/*
 * Provides a single shared ObjectEncoder for an error event. The static initializer creates
 * INSTANCE and builds field descriptors for errorCode and durationMs. Each one carries a property
 * from RequestBuilder, with setSizeLimit given 1 and 2 respectively. encode checks the value
 * argument and casts the second argument to ObjectEncoderContext.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ErrorEventEncoder2 implements ObjectEncoder {
    public static final ErrorEventEncoder2 INSTANCE;

    static {
        ErrorEventEncoder2 errorEventEncoder2 = new ErrorEventEncoder2();
        INSTANCE = errorEventEncoder2;
        FieldDescriptor.Builder errorCode = FieldDescriptor.builder("errorCode");
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.setSizeLimit(1);
        errorCode.withProperty(requestBuilder.build()).build();
        FieldDescriptor.Builder durationMs = FieldDescriptor.builder("durationMs");
        RequestBuilder requestBuilder2 = new RequestBuilder();
        requestBuilder2.setSizeLimit(2);
        durationMs.withProperty(requestBuilder2.build()).build();
    }

    @Override
    public final void encode(Object o, Object object) {
        ArgumentChecks.check(o);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) object;
        throw null;
    }
}
