package unnamed;

public final class DetectorOptionsEncoder implements yu3 {
  public static final DetectorOptionsEncoder INSTANCE = new DetectorOptionsEncoder();
  
  static  {
    // Pairs "detectorOptions" with tag 1 and "errorCode" with tag 2 when the class loads.
    fn1.b detectorOptionsBuilder = fn1.a("detectorOptions");
    r69 detectorOptionsTag = new r69();
    detectorOptionsTag.a(1);
    detectorOptionsBuilder.b(detectorOptionsTag.b()).a();
    fn1.b errorCodeBuilder = fn1.a("errorCode");
    r69 errorCodeTag = new r69();
    errorCodeTag.a(2);
    errorCodeBuilder.b(errorCodeTag.b()).a();
  }
  
  @Override
  public final void a(Object value, Object context) {
    TypeChecks.check(value);
    zu3 encoderContext = (zu3) context;
    throw null;
  }
}
