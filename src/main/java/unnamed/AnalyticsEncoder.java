/*
 * Singleton ObjectEncoder. Its class initializer builds three field descriptors: latencies,
 * classificationLabel and meanDocumentSaturation. Each descriptor gets its own RequestBuilder
 * property, with size limits 1, 2 and 3 in that order.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class AnalyticsEncoder implements ObjectEncoder {
    public static final AnalyticsEncoder INSTANCE = new AnalyticsEncoder();

    static {
        FieldDescriptor.Builder latenciesBuilder = FieldDescriptor.builder("latencies");
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.setSizeLimit(1);
        latenciesBuilder.withProperty(requestBuilder.build()).build();
        FieldDescriptor.Builder labelBuilder = FieldDescriptor.builder("classificationLabel");
        RequestBuilder requestBuilder2 = new RequestBuilder();
        requestBuilder2.setSizeLimit(2);
        labelBuilder.withProperty(requestBuilder2.build()).build();
        FieldDescriptor.Builder saturationBuilder = FieldDescriptor.builder("meanDocumentSaturation");
        RequestBuilder requestBuilder3 = new RequestBuilder();
        requestBuilder3.setSizeLimit(3);
        saturationBuilder.withProperty(requestBuilder3.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        // value is checked before context is cast, so a bad value is reported before the cast. A
        // context that is not an ObjectEncoderContext then fails with ClassCastException.
        ArgumentChecks.check(value);
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        throw new NullPointerException();
    }
}
