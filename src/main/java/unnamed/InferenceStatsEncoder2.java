package unnamed;

/**
 * Encoder singleton for inference stats. The static block gives logEventKey, eventCount and
 * inferenceDurationStats the field tags 1, 2 and 3, in that order.
 */
public final class InferenceStatsEncoder2 implements Encoder {
    public static final InferenceStatsEncoder2 INSTANCE = new InferenceStatsEncoder2();

    static {
        FieldDescriptor.Builder logEventKey = FieldDescriptor.builder("logEventKey");
        RequestBuilder logEventKeyTag = new RequestBuilder();
        logEventKeyTag.setTag(1);
        logEventKey.withProperty(logEventKeyTag.build()).build();
        FieldDescriptor.Builder eventCount = FieldDescriptor.builder("eventCount");
        RequestBuilder eventCountTag = new RequestBuilder();
        eventCountTag.setTag(2);
        eventCount.withProperty(eventCountTag.build()).build();
        FieldDescriptor.Builder inferenceDurationStats = FieldDescriptor.builder("inferenceDurationStats");
        RequestBuilder inferenceDurationStatsTag = new RequestBuilder();
        inferenceDurationStatsTag.setTag(3);
        inferenceDurationStats.withProperty(inferenceDurationStatsTag.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        Preconditions5.check(obj);
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
