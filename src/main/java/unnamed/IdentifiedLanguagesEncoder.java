/*
 * Object encoder shared through INSTANCE. Its static initializer builds one field descriptor,
 * identifiedLanguages, with a RequestBuilder set to 1 through setSizeLimit.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class IdentifiedLanguagesEncoder implements ObjectEncoder {
    public static final IdentifiedLanguagesEncoder INSTANCE = new IdentifiedLanguagesEncoder();

    static {
        FieldDescriptor.Builder identifiedLanguagesBuilder = FieldDescriptor.builder("identifiedLanguages");
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.setSizeLimit(1);
        identifiedLanguagesBuilder.withProperty(requestBuilder.build()).build();
    }

    @Override
    public final void encode(Object message, Object dataEncoderContext) {
        ArgumentChecks.check(message);
        // The untyped context must be an ObjectEncoderContext; otherwise this cast throws
        // ClassCastException.
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) dataEncoderContext;
        throw null;
    }
}
