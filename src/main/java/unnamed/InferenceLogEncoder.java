/*
 * Firebase ObjectEncoder singleton for an inference log record. The static initializer builds
 * field descriptors for inferenceCommonLogEvent, options, modelInitializationMs,
 * confidenceThreshold and imageInfo, each with a RequestBuilder property whose size limit counts 1
 * to 5 in field order. encode checks the value through ArgumentChecks and takes its context as an
 * ObjectEncoderContext.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class InferenceLogEncoder implements ObjectEncoder {
    public static final InferenceLogEncoder INSTANCE = new InferenceLogEncoder();

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("inferenceCommonLogEvent");
        RequestBuilder requestBuilder = new RequestBuilder();
        // Each descriptor gets a fresh RequestBuilder, so the limit set here belongs to this field
        // alone.
        requestBuilder.setSizeLimit(1);
        builder.withProperty(requestBuilder.build()).build();
        builder = FieldDescriptor.builder("options");
        requestBuilder = new RequestBuilder();
        requestBuilder.setSizeLimit(2);
        builder.withProperty(requestBuilder.build()).build();
        builder = FieldDescriptor.builder("modelInitializationMs");
        requestBuilder = new RequestBuilder();
        requestBuilder.setSizeLimit(3);
        builder.withProperty(requestBuilder.build()).build();
        builder = FieldDescriptor.builder("confidenceThreshold");
        requestBuilder = new RequestBuilder();
        requestBuilder.setSizeLimit(4);

        builder.withProperty(requestBuilder.build()).build();
        builder = FieldDescriptor.builder("imageInfo");
        requestBuilder = new RequestBuilder();
        requestBuilder.setSizeLimit(5);
        builder.withProperty(requestBuilder.build()).build();
   }

    @Override
    public final void encode(Object value, Object ctx) {
        ArgumentChecks.check(value);
        // The context arrives as Object, so anything other than an ObjectEncoderContext fails here
        // with ClassCastException.
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) ctx;

        throw null;
    }
}
