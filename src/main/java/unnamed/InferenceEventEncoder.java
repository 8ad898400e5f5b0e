/*
 * Firebase ObjectEncoder singleton whose static initializer builds field descriptors for
 * inferenceCommonLogEvent, imageInfo, detectorOptions and objectInfos, giving each a property from
 * its own RequestBuilder. encode passes the value through a not-null check before casting the
 * context to ObjectEncoderContext.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class InferenceEventEncoder implements ObjectEncoder {
    public static final InferenceEventEncoder INSTANCE = new InferenceEventEncoder();

    static {
        FieldDescriptor.Builder inferenceCommonLogEvent = FieldDescriptor.builder("inferenceCommonLogEvent");
        // Each field gets a fresh RequestBuilder, given 1, 2, 3 and 4 through setSizeLimit in
        // field order.
        RequestBuilder inferenceCommonLogEventProperty = new RequestBuilder();
        inferenceCommonLogEventProperty.setSizeLimit(1);
        inferenceCommonLogEvent.withProperty(inferenceCommonLogEventProperty.build()).build();
        FieldDescriptor.Builder imageInfo = FieldDescriptor.builder("imageInfo");
        RequestBuilder imageInfoProperty = new RequestBuilder();
        imageInfoProperty.setSizeLimit(2);
        imageInfo.withProperty(imageInfoProperty.build()).build();
        FieldDescriptor.Builder detectorOptions = FieldDescriptor.builder("detectorOptions");
        RequestBuilder detectorOptionsProperty = new RequestBuilder();
        detectorOptionsProperty.setSizeLimit(3);
        detectorOptions.withProperty(detectorOptionsProperty.build()).build();
        FieldDescriptor.Builder objectInfos = FieldDescriptor.builder("objectInfos");
        RequestBuilder objectInfosProperty = new RequestBuilder();
        objectInfosProperty.setSizeLimit(4);
        objectInfos.withProperty(objectInfosProperty.build()).build();
    }

    @Override
    public final void encode(Object value, Object ctx) {
        // The value goes through ArgumentChecks.checkNotNull before ctx is cast.
        ArgumentChecks.checkNotNull(value);
        // ctx must be an ObjectEncoderContext; any other type throws ClassCastException.
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) ctx;
        throw null;
    }
}
