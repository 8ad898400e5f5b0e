/*
 * Implements the Firebase ObjectEncoder interface. When the class loads, the static block builds
 * four field descriptors named errorCode, imageInfo, isColdCall and params, each with a property
 * made by a RequestBuilder.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ProtoEncoderConfig implements ObjectEncoder {
   public static final ProtoEncoderConfig INSTANCE = new ProtoEncoderConfig();

    @Override
    public final void encode(Object value, Object objectEncoder) {
        ArgumentChecks.check(value);
        // The second argument is cast straight to ObjectEncoderContext, so a context of any other
        // type fails here with ClassCastException, after value has already passed
        // ArgumentChecks.check.
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) objectEncoder;
        throw null;
    }

    static {

        // Each of the four blocks follows the same steps, and the number passed to setSizeLimit
        // goes up in field order: errorCode 1, imageInfo 2, isColdCall 3 and params 4.
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        RequestBuilder errorCodeRequestBuilder = new RequestBuilder();
        errorCodeRequestBuilder.setSizeLimit(1);
        errorCodeBuilder.withProperty(errorCodeRequestBuilder.build()).build();
        FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
        RequestBuilder imageInfoRequestBuilder = new RequestBuilder();
        imageInfoRequestBuilder.setSizeLimit(2);
        imageInfoBuilder.withProperty(imageInfoRequestBuilder.build()).build();
        FieldDescriptor.Builder isColdCallBuilder = FieldDescriptor.builder("isColdCall");
        RequestBuilder isColdCallRequestBuilder = new RequestBuilder();
        isColdCallRequestBuilder.setSizeLimit(3);
        isColdCallBuilder.withProperty(isColdCallRequestBuilder.build()).build();
        FieldDescriptor.Builder paramsBuilder = FieldDescriptor.builder("params");
        RequestBuilder paramsRequestBuilder = new RequestBuilder();
        paramsRequestBuilder.setSizeLimit(4);
        paramsBuilder.withProperty(paramsRequestBuilder.build()).build();
    }
}
