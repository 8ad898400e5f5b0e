package unnamed;

/**
 * Stateless, so the shared INSTANCE is used.
 */
public final class InferenceEventEncoder3 implements ValueEncoder {
    public static final InferenceEventEncoder3 INSTANCE = new InferenceEventEncoder3();

    static {
        // Tags 1, 2 and 3 go to logEventKey, eventCount and inferenceDurationStats, in that order.
        EncodedField.Builder builder = EncodedField.builder("logEventKey");
        TagBuilder tagBuilder = new TagBuilder();
        tagBuilder.setTag(1);
        builder.withProperty(tagBuilder.build()).build();
        EncodedField.Builder builder2 = EncodedField.builder("eventCount");
        TagBuilder tagBuilder2 = new TagBuilder();
        tagBuilder2.setTag(2);
        builder2.withProperty(tagBuilder2.build()).build();
        EncodedField.Builder builder3 = EncodedField.builder("inferenceDurationStats");
        TagBuilder tagBuilder3 = new TagBuilder();
        tagBuilder3.setTag(3);
        builder3.withProperty(tagBuilder3.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        InputChecks.check(obj);
        EncoderContext encoderContext = (EncoderContext) obj2;
        throw null;
    }
}
