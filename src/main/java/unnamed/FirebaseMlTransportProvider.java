/*
 * Each call to get() asks the wrapped factory to create an object named "FIREBASE_ML_SDK" that
 * carries byte arrays, encoded as "proto" and passed through ByteArrayTransformer.INSTANCE.
 */
package unnamed;

import com.google.firebase.inject.Provider;
import com.google.android.datatransport.Encoding;

public final class FirebaseMlTransportProvider implements Provider {
    public final ViewModelFactory transportFactory;

    public FirebaseMlTransportProvider(ViewModelFactory transportFactory) {
        this.transportFactory = transportFactory;
    }

    @Override
    public final Object get() {
        return this.transportFactory.create("FIREBASE_ML_SDK", byte[].class, Encoding.of("proto"), ByteArrayTransformer.INSTANCE);
    }
}
