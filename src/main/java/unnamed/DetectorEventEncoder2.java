/*
 * Encodes detector event objects. The static initializer builds four field descriptors named
 * errorCode, isColdCall, imageInfo and detectorOptions. Each one carries a property from a
 * RequestBuilder whose size limit is the field's position, 1 to 4.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class DetectorEventEncoder2 implements ObjectEncoder {
    public static final DetectorEventEncoder2 INSTANCE = new DetectorEventEncoder2();

    static {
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
        FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("detectorOptions");
        RequestBuilder requestBuilder4 = new RequestBuilder();
        requestBuilder4.setSizeLimit(4);
        optionsBuilder.withProperty(requestBuilder4.build()).build();
    }

    @Override
    public final void encode(Object value, Object ctx) {
        // A null value throws NullPointerException through ArgumentChecks.checkNotNull before the
        // context is cast.
        ArgumentChecks.checkNotNull(value);
        ObjectEncoderContext context = (ObjectEncoderContext) ctx;
        throw new NullPointerException();
    }
}
