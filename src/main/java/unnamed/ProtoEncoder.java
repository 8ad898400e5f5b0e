package unnamed;

import com.google.firebase.messaging.reporting.MessagingClientEventExtension;

/**
 * Writes Options in protobuf form, as firebase-messaging's event extension (field 1 holds the
 * client event).
 */
public final class ProtoEncoder {
    private ProtoEncoder() {
    }

    public static byte[] encode(Options options) {
        return MessagingClientEventExtension.newBuilder()
                .setMessagingClientEvent(options.getPayload())
                .build()
                .toByteArray();
    }
}
