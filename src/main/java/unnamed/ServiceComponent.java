/*
 * Exposes a storage manager and an event store, built from a Context by a Builder; closing the
 * component closes only the event store from getSession.
 */
package unnamed;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import android.content.Context;

import java.io.Closeable;
import java.io.IOException;

public abstract class ServiceComponent implements Closeable {
    public abstract StorageManager getStorage();
    public abstract EventStore getSession();

    public interface Builder {
        Builder setContext(Context context);
        ServiceComponent build();
    }

    @Override
    public void close() throws IOException {
        getSession().close();
    }
}
