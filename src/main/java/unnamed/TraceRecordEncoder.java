/*
 * Provides one shared ObjectEncoder, INSTANCE, created in the static initializer. The initializer
 * also builds four field descriptors: options, latencyMs, frameCount and errorCode. Each
 * descriptor carries a property from its own RequestBuilder.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class TraceRecordEncoder implements ObjectEncoder {
    public static final TraceRecordEncoder INSTANCE;

    @Override
    public final void encode(Object value, Object context) {
        ArgumentChecks.checkNotNull(value);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw null;
    }

    static {
        TraceRecordEncoder instance = new TraceRecordEncoder();
        INSTANCE = instance;

        // Each field gets a fresh RequestBuilder rather than a shared one. The value passed to
        // setSizeLimit counts up in the order the fields appear: 1 for options, 2 for latencyMs, 3
        // for frameCount and 4 for errorCode.
        FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
        RequestBuilder optionsProperty = new RequestBuilder();
        optionsProperty.setSizeLimit(1);
        optionsBuilder.withProperty(optionsProperty.build()).build();

        FieldDescriptor.Builder latencyBuilder = FieldDescriptor.builder("latencyMs");
        RequestBuilder latencyProperty = new RequestBuilder();
        latencyProperty.setSizeLimit(2);
        latencyBuilder.withProperty(latencyProperty.build()).build();

        FieldDescriptor.Builder frameCountBuilder = FieldDescriptor.builder("frameCount");
        RequestBuilder frameCountProperty = new RequestBuilder();
        frameCountProperty.setSizeLimit(3);
        frameCountBuilder.withProperty(frameCountProperty.build()).build();

        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        RequestBuilder errorCodeProperty = new RequestBuilder();
        errorCodeProperty.setSizeLimit(4);
        errorCodeBuilder.withProperty(errorCodeProperty.build()).build();
    }
}
