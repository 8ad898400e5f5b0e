package unnamed;

public final class FirebaseMlTransportProvider2 implements Binding2 {
  public final Provider5 transportFactory;

  public FirebaseMlTransportProvider2(Provider5 transportFactory) {
    this.transportFactory = transportFactory;
  }

  @Override
  public final Object get() {
    return transportFactory.create("FIREBASE_ML_SDK", byte[].class, Encoding.of("json"), new PayloadTransformer());
  }
}
