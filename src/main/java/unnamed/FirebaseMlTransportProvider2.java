/*
 * A Provider whose get asks the injected factory for a transport named FIREBASE_ML_SDK on each
 * call; the transport carries byte arrays encoded as JSON through ByteArrayTransformer.
 */
package unnamed;

import com.google.firebase.inject.Provider;
import com.google.android.datatransport.Encoding;

public final class FirebaseMlTransportProvider2 implements Provider {
  public final ViewModelFactory transportFactory;

  public FirebaseMlTransportProvider2(ViewModelFactory transportFactory) {
    this.transportFactory = transportFactory;
  }

  @Override
  public final Object get() {
    return transportFactory.create("FIREBASE_ML_SDK", byte[].class, Encoding.of("json"), ByteArrayTransformer.INSTANCE);
  }
}
