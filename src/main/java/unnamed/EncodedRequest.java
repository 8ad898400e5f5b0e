package unnamed;

import com.google.android.datatransport.Encoding;

/**
 * holds an encoded request object
 */
public abstract class EncodedRequest {
    /**
     * @return the source of the created request
     */
    public abstract Encoding getSource();

    /**
     * @return the configuration options
     */
    public abstract Event getConfig();

    /**
     * @return the request priority
     */
    public abstract TransportContext getPriority();

    /**
     * @return the name of the request
     */
    public abstract String getName();

    /**
     * @return the selected encoder
     */
    public abstract Transformer2 getEncoder();

    /**
     * encodes the given payload
     *
     * @return the encoded payload
     */
    public byte[] encode() {
        // The encoder runs on every call and nothing is cached. A non-byte[] result throws
        // ClassCastException.
        return (byte[]) getEncoder().transform(getConfig().getPayload());
    }

    /**
     * creates a new builder
     *
     * @return the builder's instance
     */
    public static Builder builder() {
        // AutoValue's generated builder throws IllegalStateException from build() when a
        // non-nullable property was never set.
        return new AutoValue_EncodedRequest.Builder();
    }

    /**
     * describes a builder
     */
    public abstract static class Builder {

        /**
         * sets the request source
         *
         * @param source the source to set
         * @return the builders instance
         */
        public abstract Builder setSource(Encoding source);

        /**
         * sets the configuration
         *
         * @param config the configuration
         * @return the builder instance
         */
        public abstract Builder setConfig(Event config);

        /**
         * selects the priority to operate with
         *
         * @param priority the priority
         * @return the builder instance
         */
        public abstract Builder setPriority(TransportContext priority);

        /**
         * selects the name to operate with
         *
         * @param name the name
         * @return the builder instance
         */
        public abstract Builder setName(String name);

        /**
         * sets the encoder configuration
         *
         * @param encoder the encoder configuration
         * @return the builder instance
         */
        public abstract Builder setEncoder(Transformer2 encoder);

        /**
         * builds the payload instance
         *
         * @return the payload instance
         */
        public abstract EncodedRequest build();
    }
}
