/*
 * Builds lazily created event transports from one encoder factory obtained for
 * TransportDestination.INSTANCE. The JSON transport exists only when that destination supports the
 * json encoding.
 */
package unnamed;

import com.google.firebase.inject.Provider;
import com.google.firebase.components.Lazy;
import com.google.android.datatransport.Encoding;
import android.content.Context;

public final class EncodedTransportFactory implements EventTransport {
    public final Provider defaultTransport;
    public Provider jsonTransport;
    public final SettingsSpec settings;

    public EncodedTransportFactory(Context context, SettingsSpec settings) {
        this.settings = settings;
        TransportDestination jsonEncoding = TransportDestination.INSTANCE;
        // StorageManager must be initialized with the context before getInstance is used on the
        // next line.
        StorageManager.initialize(context);
        ViewModelFactory objectEncoder = StorageManager.getInstance().createFactory(jsonEncoding);
        // Otherwise jsonTransport stays null.
        if (jsonEncoding.getSupportedEncodings().contains(Encoding.of("json"))) {
            this.jsonTransport = new Lazy(new FirebaseMlTransportProvider2(objectEncoder));
        }
        this.defaultTransport = new Lazy(new FirebaseMlTransportProvider(objectEncoder));
    }
}
