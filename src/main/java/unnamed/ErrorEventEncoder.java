package unnamed;

public final class ErrorEventEncoder implements yu3 {
    /**
     * Stateless shared encoder.
     */
    public static final ErrorEventEncoder INSTANCE = new ErrorEventEncoder();

    // Field descriptors with their tags 1 to 4
    static {
        fn1.b errorCodeBuilder = fn1.a("errorCode");
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.setSizeLimit(1);
        errorCodeBuilder.b(requestBuilder.build()).a();
        fn1.b coldCallBuilder = fn1.a("isColdCall");
        RequestBuilder requestBuilder2 = new RequestBuilder();
        requestBuilder2.setSizeLimit(2);
        coldCallBuilder.b(requestBuilder2.build()).a();
        fn1.b imageInfoBuilder = fn1.a("imageInfo");
        RequestBuilder requestBuilder3 = new RequestBuilder();
        requestBuilder3.setSizeLimit(3);
        imageInfoBuilder.b(requestBuilder3.build()).a();
        fn1.b optionsBuilder = fn1.a("options");
        RequestBuilder requestBuilder4 = new RequestBuilder();
        requestBuilder4.setSizeLimit(4);
        optionsBuilder.b(requestBuilder4.build()).a();
    }

    @Override // unnamed.yu3
    public final void a(Object obj, Object obj2) {
        Preconditions5.check(obj);
        // obj2 must be an EncoderContext, otherwise ClassCastException.
        EncoderContext encoderContext = (EncoderContext) obj2;
        throw null;
    }
}
