/*
 * Singleton ObjectEncoder for Firebase encoders. Its static block builds field descriptors named
 * "options", "errorCode" and "durationMs", each given a RequestBuilder property with setSizeLimit
 * values 1, 2 and 3 in that order.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class PerformanceEventEncoder implements ObjectEncoder {

    public static final PerformanceEventEncoder INSTANCE = new PerformanceEventEncoder();

    static {
        FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
        RequestBuilder optionsProperty = new RequestBuilder();
        optionsProperty.setSizeLimit(1);
        optionsBuilder.withProperty(optionsProperty.build()).build();
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        RequestBuilder errorCodeProperty = new RequestBuilder();
        errorCodeProperty.setSizeLimit(2);
        errorCodeBuilder.withProperty(errorCodeProperty.build()).build();
        FieldDescriptor.Builder durationBuilder = FieldDescriptor.builder("durationMs");
        RequestBuilder durationProperty = new RequestBuilder();
        durationProperty.setSizeLimit(3);
        durationBuilder.withProperty(durationProperty.build()).build();
    }

    @Override
    public final void encode(Object value, Object ctx) {
        ArgumentChecks.checkNotNull(value);
        ObjectEncoderContext context = (ObjectEncoderContext) ctx;
        throw null;
    }
}
