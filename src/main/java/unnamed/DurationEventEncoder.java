/*
 * Single shared object encoder. Its static initializer builds three field descriptors, named
 * options, errorCode and durationMs. Each descriptor gets a property from its own RequestBuilder.
 * encode checks its value argument before it casts the target to an ObjectEncoderContext.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class DurationEventEncoder implements ObjectEncoder {
    public static final DurationEventEncoder INSTANCE = new DurationEventEncoder();

    static {
        FieldDescriptor.Builder options = FieldDescriptor.builder("options");
        RequestBuilder optionsTag = new RequestBuilder();
        // The three builders get the values 1, 2 and 3, in the same order as the fields are
        // declared.
        optionsTag.setSizeLimit(1);
        options.withProperty(optionsTag.build()).build();

        FieldDescriptor.Builder errorCode = FieldDescriptor.builder("errorCode");
        RequestBuilder errorCodeTag = new RequestBuilder();
        errorCodeTag.setSizeLimit(2);
        errorCode.withProperty(errorCodeTag.build()).build();

        FieldDescriptor.Builder durationMs = FieldDescriptor.builder("durationMs");
        RequestBuilder durationTag = new RequestBuilder();
        durationTag.setSizeLimit(3);
        durationMs.withProperty(durationTag.build()).build();

    }

    @Override
    public final void encode(Object value, Object target) {
        // The value is checked before the target is cast.
        ArgumentChecks.check(value);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) target;
        throw null;
    }
}
