package unnamed;

public final class FirebaseMlTransportProvider implements Binding2 {
    public final ViewModelFactory transportFactory;

    public FirebaseMlTransportProvider(ViewModelFactory transportFactory) {
        this.transportFactory = transportFactory;
    }

    @Override
    public final Object get() {
        // Byte-array payloads under the FIREBASE_ML_SDK name, declared with proto encoding.
        return this.transportFactory.create("FIREBASE_ML_SDK", byte[].class, Encoding.of("proto"), ByteArrayTransformer.INSTANCE);
    }
}
