/*
 * Declares an ObjectEncoder shared through INSTANCE, whose static block describes three fields:
 * logEventKey, eventCount and inferenceDurationStats.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class InferenceStatsEncoder2 implements ObjectEncoder {
    public static final InferenceStatsEncoder2 INSTANCE = new InferenceStatsEncoder2();

    static {
        // Each descriptor carries a property built with values 1, 2 and 3 in field order:
        // logEventKey, eventCount, then inferenceDurationStats.
        FieldDescriptor.Builder logEventKey = FieldDescriptor.builder("logEventKey");
        RequestBuilder logEventKeyTag = new RequestBuilder();
        logEventKeyTag.setSizeLimit(1);
        logEventKey.withProperty(logEventKeyTag.build()).build();
        FieldDescriptor.Builder eventCount = FieldDescriptor.builder("eventCount");
        RequestBuilder eventCountTag = new RequestBuilder();
        eventCountTag.setSizeLimit(2);
        eventCount.withProperty(eventCountTag.build()).build();
        FieldDescriptor.Builder inferenceDurationStats = FieldDescriptor.builder("inferenceDurationStats");
        RequestBuilder inferenceDurationStatsTag = new RequestBuilder();
        inferenceDurationStatsTag.setSizeLimit(3);
        inferenceDurationStats.withProperty(inferenceDurationStatsTag.build()).build();
    }

    @Override
    public final void encode(Object value, Object ctx) {
        ArgumentChecks.check(value);
        ObjectEncoderContext context = (ObjectEncoderContext) ctx;
        throw null;
    }
}
