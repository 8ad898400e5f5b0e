package unnamed;

import com.google.firebase.messaging.reporting.MessagingClientEvent;

public final class Options {

    public final MessagingClientEvent payload;

    public Options(MessagingClientEvent payload) {
        this.payload = payload;
    }

    /**
     * Creates new builder of {@link Options}.
     *
     * @return the newly created builder of {@link Options}
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Built from an untouched builder, so its payload is null.
     */
    public static final Options DEFAULT = newBuilder().build();

    public MessagingClientEvent getPayload() {
        return this.payload;
    }

    /**
     * Serializes this {@code Options} into a byte array.
     *
     * @return byte[] which represents this serialized {@code Options}
     */
    public byte[] toByteArray() {
        return ProtoEncoder.encode(this);
    }

    /**
     * Mutable, and build can be called repeatedly. Every Options built this way shares the same
     * payload reference rather than a copy.
     */
    public static final class Builder {

        public MessagingClientEvent payload = null;

        /**
         * Builds a new instance of {@code Options} with preset values
         *
         * @return Options with preset values
         */
        public Options build() {
            return new Options(payload);
        }

        /**
         * Sets the payload.
         *
         * @param payload Payload to be set
         * @return {@code Builder}
         */
        public Builder setPayload(MessagingClientEvent payload) {
            this.payload = payload;
            return this;
        }
    }
}
