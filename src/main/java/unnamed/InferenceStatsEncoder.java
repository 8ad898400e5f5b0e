/*
 * Declares a protobuf ObjectEncoder for inference statistics with one shared INSTANCE. Its static
 * block describes three fields: logEventKey, eventCount and inferenceDurationStats.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class InferenceStatsEncoder implements ObjectEncoder {
  public static final InferenceStatsEncoder INSTANCE = new InferenceStatsEncoder();

  static {
    // Each descriptor pairs a field name with an AtProtobuf tag, which is the protobuf field
    // number: logEventKey 1, eventCount 2, inferenceDurationStats 3.
    FieldDescriptor.Builder logEventKeyBuilder = FieldDescriptor.builder("logEventKey");
    AtProtobuf logEventKeyProtobuf = new AtProtobuf();
    logEventKeyProtobuf.tag(1);
    logEventKeyBuilder.withProperty(logEventKeyProtobuf.build()).build();
    FieldDescriptor.Builder eventCountBuilder = FieldDescriptor.builder("eventCount");
    AtProtobuf eventCountProtobuf = new AtProtobuf();
    eventCountProtobuf.tag(2);
    eventCountBuilder.withProperty(eventCountProtobuf.build()).build();
    FieldDescriptor.Builder inferenceDurationStatsBuilder = FieldDescriptor.builder("inferenceDurationStats");
    AtProtobuf inferenceDurationStatsProtobuf = new AtProtobuf();
    inferenceDurationStatsProtobuf.tag(3);
    inferenceDurationStatsBuilder.withProperty(inferenceDurationStatsProtobuf.build()).build();
  }

  @Override
  public final void encode(Object value, Object ctx) {
    // The value goes through ArgumentChecks.check before the context is cast.
    ArgumentChecks.check(value);
    ObjectEncoderContext context = (ObjectEncoderContext) ctx;
    throw null;
  }
}
