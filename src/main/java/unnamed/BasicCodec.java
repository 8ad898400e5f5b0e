package unnamed;

import com.google.android.datatransport.Encoding;

/**
 * Transport for one named log source: each event is wrapped with the source's context, name,
 * encoding and transformer and handed to the validator for delivery.
 */
public final class BasicCodec implements ResultCallback {
    public final TransportContext transportContext;
    public final String name;
    public final Encoding encoding;
    public final Transformer2 transformer;
    public final Validator validator;

    public BasicCodec(TransportContext transportContext, String name, Encoding encoding, Transformer2 transformer, Validator validator) {
        this.transportContext = transportContext;
        this.name = name;
        this.encoding = encoding;
        this.transformer = transformer;
        this.validator = validator;
    }

    @Override
    public void onResult(Event event) {
        validator.send(EncodedRequest.builder()
                .setSource(encoding)
                .setConfig(event)
                .setPriority(transportContext.withPriority(event.getPriority()))
                .setName(name)
                .setEncoder(transformer)
                .build());
    }
}
