/*
 * Firebase ObjectEncoder kept as a singleton. Its static block builds field descriptors named type
 * and dims, tagged with size limits 1 and 2.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class TypeDimsEncoder implements ObjectEncoder {

    static {
        FieldDescriptor.Builder typeBuilder = FieldDescriptor.builder("type");
        RequestBuilder typeProperty = new RequestBuilder();
        typeProperty.setSizeLimit(1);
        typeBuilder.withProperty(typeProperty.build()).build();

        FieldDescriptor.Builder dimsBuilder = FieldDescriptor.builder("dims");
        RequestBuilder dimsProperty = new RequestBuilder();
        dimsProperty.setSizeLimit(2);
        dimsBuilder.withProperty(dimsProperty.build()).build();
    }

    public static final TypeDimsEncoder INSTANCE = new TypeDimsEncoder();

    @Override
    public final void encode(Object value, Object ctx) {
        // The value must be non-null, as checked by Checks.checkNotNull, and ctx must be an
        // ObjectEncoderContext for the cast to succeed.
        Checks.checkNotNull(value);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) ctx;
        throw null;
    }
}
