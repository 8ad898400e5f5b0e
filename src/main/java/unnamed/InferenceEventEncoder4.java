/*
 * Singleton Firebase ObjectEncoder for a record with the fields inferenceCommonLogEvent, options,
 * identifyLanguageResult and identifyPossibleLanguagesResult. The static block pairs each field
 * name with a RequestBuilder property whose setSizeLimit value runs from 1 to 4 in that order.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class InferenceEventEncoder4 implements ObjectEncoder {
    public static final InferenceEventEncoder4 INSTANCE = new InferenceEventEncoder4();

    @Override
    public final void encode(Object value, Object context) {
        // The value goes through ArgumentChecks.check before anything else happens.
        ArgumentChecks.check(value);
        // The cast throws ClassCastException if the context is not an ObjectEncoderContext.
        ObjectEncoderContext encodingContext = (ObjectEncoderContext) context;
        throw null;
    }

    static {
        // Each of the four blocks follows the same steps: start a builder with the field name,
        // make a RequestBuilder, set its number, then attach the built property and build.
        FieldDescriptor.Builder logEventBuilder = FieldDescriptor.builder("inferenceCommonLogEvent");
        RequestBuilder logEventTag = new RequestBuilder();
        logEventTag.setSizeLimit(1);
        logEventBuilder.withProperty(logEventTag.build()).build();
        FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
        RequestBuilder optionsTag = new RequestBuilder();
        optionsTag.setSizeLimit(2);
        optionsBuilder.withProperty(optionsTag.build()).build();
        FieldDescriptor.Builder languageBuilder = FieldDescriptor.builder("identifyLanguageResult");
        RequestBuilder languageTag = new RequestBuilder();
        languageTag.setSizeLimit(3);
        languageBuilder.withProperty(languageTag.build()).build();
        FieldDescriptor.Builder possibleLanguagesBuilder = FieldDescriptor.builder("identifyPossibleLanguagesResult");
        RequestBuilder possibleLanguagesTag = new RequestBuilder();
        possibleLanguagesTag.setSizeLimit(4);
        possibleLanguagesBuilder.withProperty(possibleLanguagesTag.build()).build();
    }
}
