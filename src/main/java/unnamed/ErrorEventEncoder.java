/*
 * Holds the encoder for an error event whose four properties are errorCode, isColdCall, imageInfo
 * and options. A static initializer prepares one field descriptor per property, and encode
 * receives the event together with an ObjectEncoderContext from the encoders library.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ErrorEventEncoder implements ObjectEncoder {
    /**
     * One shared instance serves every call, since the class keeps no per-call fields.
     */
    public static final ErrorEventEncoder INSTANCE = new ErrorEventEncoder();

    // Field descriptors with their tags 1 to 4
    static {
        // Each block pairs a descriptor builder named after the property with a property object
        // whose setSizeLimit value is that field's tag. The four blocks differ only in name and
        // number: errorCode 1 through options 4.
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.setSizeLimit(1);
        errorCodeBuilder.withProperty(requestBuilder.build()).build();
        FieldDescriptor.Builder coldCallBuilder = FieldDescriptor.builder("isColdCall");
        RequestBuilder requestBuilder2 = new RequestBuilder();
        requestBuilder2.setSizeLimit(2);
        coldCallBuilder.withProperty(requestBuilder2.build()).build();
        FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
        RequestBuilder requestBuilder3 = new RequestBuilder();
        requestBuilder3.setSizeLimit(3);
        imageInfoBuilder.withProperty(requestBuilder3.build()).build();
        FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
        RequestBuilder requestBuilder4 = new RequestBuilder();
        requestBuilder4.setSizeLimit(4);
        optionsBuilder.withProperty(requestBuilder4.build()).build();
    }

    @Override
    public final void encode(Object value, Object ctx) {
        // The value goes through ArgumentChecks.check before the context is cast.
        ArgumentChecks.check(value);
        // ctx must be an ObjectEncoderContext, otherwise ClassCastException.
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) ctx;
        throw null;
    }
}
