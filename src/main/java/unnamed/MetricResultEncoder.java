/*
 * Provides one shared ObjectEncoder instance for metric snapshots. Its static block builds field
 * descriptors named metric and result, tagged through RequestBuilder with size limits 1 and 2.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class MetricResultEncoder implements ObjectEncoder {
    public static final MetricResultEncoder INSTANCE = new MetricResultEncoder();

    @Override
    public final void encode(Object metricSnapshot, Object encoderContext) {
        // The snapshot passes through ArgumentChecks before the context is cast.
        ArgumentChecks.check(metricSnapshot);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) encoderContext;
        throw null;
    }

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("metric");
        RequestBuilder prot = new RequestBuilder();
        prot.setSizeLimit(1);
        builder.withProperty(prot.build()).build();

        FieldDescriptor.Builder result = FieldDescriptor.builder("result");
        RequestBuilder prot2 = new RequestBuilder();
        prot2.setSizeLimit(2);
        result.withProperty(prot2.build()).build();
    }
}
