/*
 * Sends image bytes as an event through one of two transport providers, chosen by the format in
 * ScannerOptions. The constructor builds the providers from a factory obtained from
 * StorageManager; the JSON one exists only when the destination supports JSON encoding. Lazy
 * defers building each provider until its first get().
 */
package unnamed;

import com.google.firebase.inject.Provider;
import com.google.firebase.components.Lazy;
import com.google.android.datatransport.Encoding;
import android.content.Context;

public final class RequestDispatcher implements ModuleBinding {

    public final ScannerOptions requestInfo;
    public Provider jsonDispatcher;
    public final Provider protoDispatcher;

    public RequestDispatcher(Context context, ScannerOptions info) {
        requestInfo = info;
        TransportDestination destination = TransportDestination.INSTANCE;


        // initialize must run before getInstance, and this order guarantees it for the factory
        // lookup below.
        StorageManager.initialize(context);
        ViewModelFactory factory = StorageManager.getInstance().createFactory(destination);

        if (destination.getSupportedEncodings().contains(Encoding.of("json"))) {
            // Bind a dispatcher to the JSON transport, only when the destination supports JSON.
            jsonDispatcher = new Lazy(new FirebaseMlTransportProvider2(factory));
        }
        // The other transport is always bound.
        protoDispatcher = new Lazy(new FirebaseMlTransportProvider(factory));
    }

    public static Event buildRequest(ScannerOptions options, ByteSource image) {
        // Reads the image bytes in the options' format and wraps them with Event.of; both
        // transports use this.
        return Event.of(image.readBytes(options.getFormat(), false));
    }

    @Override
    public final void dispatch(ByteSource image) {
        ScannerOptions info = requestInfo;
        // Format 0 without a JSON dispatcher drops the image silently; any nonzero format goes to
        // the proto transport.
        if (info.getFormat() == 0) { // JSON
            Provider dispatcher = jsonDispatcher;
            if (dispatcher == null) {
                return; // JSON transport is not available
            }
            ResultCallback poTransportInternal = (ResultCallback) dispatcher.get();
            poTransportInternal.onResult(buildRequest(info, image));
        } else {
            ResultCallback poTransportInternal = (ResultCallback) protoDispatcher.get();
            poTransportInternal.onResult(buildRequest(info, image));
        }
    }
}
