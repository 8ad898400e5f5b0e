package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * The transport runtime: hands out transport factories for a destination and takes the requests
 * their transports send. The logging backend is not reachable from here, so each request is
 * encoded (which runs its transformer) and only logged.
 */
public final class StorageManager implements Validator {
    public static volatile StorageManager instance;
    public final Context context;

    public StorageManager(Context context) {
        this.context = context;
    }

    /** Creates the runtime once; later calls keep the first one. */
    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (StorageManager.class) {
                if (instance == null) {
                    instance = new StorageManager(context.getApplicationContext());
                }
            }
        }
    }

    public static StorageManager getInstance() {
        StorageManager runtime = instance;
        if (runtime == null) {
            throw new IllegalStateException("Not initialized!");
        }
        return runtime;
    }

    public ViewModelFactory createFactory(TransportDestination destination) {
        TransportContext context = TransportContext.builder()
                .setBackendName(destination.getName())
                .setExtras(destination.getExtras())
                .build();
        return new CodecFactory(destination.getSupportedEncodings(), context, this);
    }

    @Override
    public void send(EncodedRequest request) {
        byte[] bytes = request.encode();
        Log.d(Logger3.TAG, "Event for " + request.getName() + " (" + request.getSource() + ", "
                + bytes.length + " bytes) to " + request.getPriority().getBackendName());
    }
}
