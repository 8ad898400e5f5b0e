package unnamed;

public final class ErrorEventEncoder2 implements yu3 {
    public static final ErrorEventEncoder2 INSTANCE;

    static {
        // Builds descriptors for "errorCode" and "durationMs" in that order, with setSizeLimit 1
        // and 2 respectively.
        ErrorEventEncoder2 errorEventEncoder2 = new ErrorEventEncoder2();
        INSTANCE = errorEventEncoder2;
        fn1.b errorCode = fn1.a("errorCode");
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.setSizeLimit(1);
        errorCode.b(requestBuilder.build()).a();
        fn1.b durationMs = fn1.a("durationMs");
        RequestBuilder requestBuilder2 = new RequestBuilder();
        requestBuilder2.setSizeLimit(2);
        durationMs.b(requestBuilder2.build()).a();
    }

    @Override
    public final void a(Object o, Object object) {
        Preconditions5.a(o);
        EncoderContext encoderContext = (EncoderContext) object;
        throw null;
    }
}
