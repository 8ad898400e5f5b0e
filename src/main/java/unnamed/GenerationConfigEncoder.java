/*
 * Object encoder used through the single INSTANCE field. Its static initializer builds field
 * descriptors for six generation settings, each tied to its own number. encode checks the message
 * with ArgumentChecks and then casts the untyped context.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Registers the field descriptors of the generation config.
 */
public final class GenerationConfigEncoder implements ObjectEncoder {
    /**
     * One shared instance; the class holds no per-instance state.
     */
    public static final GenerationConfigEncoder INSTANCE = new GenerationConfigEncoder();

    static {
        // Every field gets a new RequestBuilder, passed to setSizeLimit with the next value from 1
        // to 6 in declaration order. So temperature gets 1 and contentInfo gets 6, and reordering
        // these blocks changes which number each name receives.
        FieldDescriptor.Builder temperatureBuilder = FieldDescriptor.builder("temperature");
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.setSizeLimit(1);
        temperatureBuilder.withProperty(requestBuilder.build()).build();
        FieldDescriptor.Builder seedBuilder = FieldDescriptor.builder("seed");
        RequestBuilder requestBuilder2 = new RequestBuilder();
        requestBuilder2.setSizeLimit(2);
        seedBuilder.withProperty(requestBuilder2.build()).build();
        FieldDescriptor.Builder topKBuilder = FieldDescriptor.builder("topK");
        RequestBuilder requestBuilder3 = new RequestBuilder();
        requestBuilder3.setSizeLimit(3);
        topKBuilder.withProperty(requestBuilder3.build()).build();
        FieldDescriptor.Builder candidateCountBuilder = FieldDescriptor.builder("candidateCount");
        RequestBuilder requestBuilder4 = new RequestBuilder();
        requestBuilder4.setSizeLimit(4);
        candidateCountBuilder.withProperty(requestBuilder4.build()).build();
        FieldDescriptor.Builder maxOutputTokensBuilder = FieldDescriptor.builder("maxOutputTokens");
        RequestBuilder requestBuilder5 = new RequestBuilder();
        requestBuilder5.setSizeLimit(5);
        maxOutputTokensBuilder.withProperty(requestBuilder5.build()).build();
        FieldDescriptor.Builder contentInfoBuilder = FieldDescriptor.builder("contentInfo");
        RequestBuilder requestBuilder6 = new RequestBuilder();
        requestBuilder6.setSizeLimit(6);
        contentInfoBuilder.withProperty(requestBuilder6.build()).build();
    }

    @Override
    public final void encode(Object message, Object dataEncoderContext) {
        ArgumentChecks.check(message);
        // Any context that is not an ObjectEncoderContext fails here with ClassCastException.
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) dataEncoderContext;
        throw null;
    }
}
