/*
 * An immutable holder of five properties, named source, config, priority, name and encoder, that
 * are fixed at construction and read back through the getters. The nested Builder gathers them
 * through chained setters. Its build() creates the value only after checking that none of the five
 * is null. When any are missing, build() throws and lists every missing property at once.
 */
package unnamed;

import com.google.android.datatransport.Encoding;

/** Value implementation of {@link EncodedRequest}. */
public final class AutoValue_EncodedRequest extends EncodedRequest {
    public final Encoding source;
    public final Event config;
    public final TransportContext priority;
    public final String name;
    public final Transformer2 encoder;

    /**
     * No null checks are made here, so a direct call can create a value with null properties. Only
     * Builder.build() enforces that all five are set.
     */
    public AutoValue_EncodedRequest(Encoding source, Event config, TransportContext priority, String name, Transformer2 encoder) {
        this.source = source;
        this.config = config;
        this.priority = priority;
        this.name = name;
        this.encoder = encoder;
    }

    @Override
    public Encoding getSource() {
        return source;
    }

    @Override
    public Event getConfig() {
        return config;
    }

    @Override
    public TransportContext getPriority() {
        return priority;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Transformer2 getEncoder() {
        return encoder;
    }

    /**
     * Every field starts null. Each setter overwrites its field and returns this same builder, so
     * calls can be chained and a later call replaces an earlier one.
     */
    public static final class Builder extends EncodedRequest.Builder {
        public Encoding source;
        public Event config;
        public TransportContext priority;
        public String name;
        public Transformer2 encoder;

        @Override
        public EncodedRequest.Builder setSource(Encoding source) {
            this.source = source;
            return this;
        }

        @Override
        public EncodedRequest.Builder setConfig(Event config) {
            this.config = config;
            return this;
        }

        @Override
        public EncodedRequest.Builder setPriority(TransportContext priority) {
            this.priority = priority;
            return this;
        }

        @Override
        public EncodedRequest.Builder setName(String name) {
            this.name = name;
            return this;
        }

        @Override
        public EncodedRequest.Builder setEncoder(Transformer2 encoder) {
            this.encoder = encoder;
            return this;
        }

        @Override
        public EncodedRequest build() {
            // Each unset property adds its name with a leading space, in declaration order. For
            // example, with name and encoder unset the message reads "Missing required properties:
            // name encoder". Passing null to a setter counts as unset.
            String missing = "";
            if (source == null) missing += " source";
            if (config == null) missing += " config";
            if (priority == null) missing += " priority";
            if (name == null) missing += " name";
            if (encoder == null) missing += " encoder";
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // This line is reached only when all five properties are non-null. The builder keeps
            // its values, so build() can run again and yield an equal set of properties.
            return new AutoValue_EncodedRequest(source, config, priority, name, encoder);
        }
    }
}
