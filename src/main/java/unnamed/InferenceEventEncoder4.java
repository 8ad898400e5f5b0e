package unnamed;

/**
 * Stateless, so the single INSTANCE is shared.
 */
public final class InferenceEventEncoder4 implements Encoder {
    public static final InferenceEventEncoder4 INSTANCE = new InferenceEventEncoder4();

    @Override
    public final void encode(Object value, Object context) {
        ValueChecks.check(value);
        EncodingContext encodingContext = (EncodingContext) context;
        throw null;
    }

    static {
        // Each field name is paired with its own tag, 1 to 4, in declaration order. A new field
        // needs a tag not already used here.
        FieldDescriptor.Builder logEventBuilder = FieldDescriptor.a("inferenceCommonLogEvent");
        TagPropertyBuilder logEventTag = new TagPropertyBuilder();
        logEventTag.tag(1);
        logEventBuilder.b(logEventTag.build()).a();
        FieldDescriptor.Builder optionsBuilder = FieldDescriptor.a("options");
        TagPropertyBuilder optionsTag = new TagPropertyBuilder();
        optionsTag.tag(2);
        optionsBuilder.b(optionsTag.build()).a();
        FieldDescriptor.Builder languageBuilder = FieldDescriptor.a("identifyLanguageResult");
        TagPropertyBuilder languageTag = new TagPropertyBuilder();
        languageTag.tag(3);
        languageBuilder.b(languageTag.build()).a();
        FieldDescriptor.Builder possibleLanguagesBuilder = FieldDescriptor.a("identifyPossibleLanguagesResult");
        TagPropertyBuilder possibleLanguagesTag = new TagPropertyBuilder();
        possibleLanguagesTag.tag(4);
        possibleLanguagesBuilder.b(possibleLanguagesTag.build()).a();
    }
}
