package unnamed;

import android.content.Context;

public final class EncodedTransportFactory implements EventTransport {
    public final Binding2 defaultTransport;
    public Binding2 jsonTransport;
    public final SettingsSpec settings;

    public EncodedTransportFactory(Context context, SettingsSpec settings) {
        this.settings = settings;
        TransportDestination jsonEncoding = TransportDestination.INSTANCE;
        NearestLocation1.initialize(context);
        ViewModelFactory objectEncoder = NearestLocation1.getInstance().newFactory(jsonEncoding);
        // jsonTransport is created only when json encoding is supported, and otherwise stays null.
        if (jsonEncoding.getSupportedEncodings().contains(Encoding.of("json"))) {
            this.jsonTransport = new LazyBinding(new FirebaseMlTransportProvider2(objectEncoder));
        }
        // defaultTransport is always set, unlike jsonTransport.
        this.defaultTransport = new LazyBinding(new DefaultTransportProvider(objectEncoder));
    }
}
