package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ClientBuilderFactory extends ClientApi.Builder {
    @Override
    public final ClientApi.Client buildClient(
            Context context,
            Looper looper,
            ClientSettings clientSettings,
            Object apiOptions,
            ConnectionListeners.Connected connectedListener,
            ConnectionListeners.Failed failedListener) {
        // apiOptions is not passed on; the client only gets the context, looper, settings and both
        // listeners.
        return new ServiceClient(
                context,
                looper,
                clientSettings,
                connectedListener,
                failedListener);
    }
}
