package unnamed;

public final class DetectorEventEncoder2 implements ValueEncoder {
    /**
     * This is the single shared instance. The static block below runs once, when the class is
     * first loaded.
     */
    public static final DetectorEventEncoder2 INSTANCE = new DetectorEventEncoder2();

    static {
        // Fields are numbered 1 to 4 in the order errorCode, isColdCall, imageInfo,
        // detectorOptions.
        FieldInfo.Builder errorCodeBuilder = FieldInfo.builder("errorCode");
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.setSizeLimit(1);
        errorCodeBuilder.withProperty(requestBuilder.build()).build();
        FieldInfo.Builder coldCallBuilder = FieldInfo.builder("isColdCall");
        RequestBuilder requestBuilder2 = new RequestBuilder();
        requestBuilder2.setSizeLimit(2);
        coldCallBuilder.withProperty(requestBuilder2.build()).build();
        FieldInfo.Builder imageInfoBuilder = FieldInfo.builder("imageInfo");
        RequestBuilder requestBuilder3 = new RequestBuilder();
        requestBuilder3.setSizeLimit(3);
        imageInfoBuilder.withProperty(requestBuilder3.build()).build();
        FieldInfo.Builder optionsBuilder = FieldInfo.builder("detectorOptions");
        RequestBuilder requestBuilder4 = new RequestBuilder();
        requestBuilder4.setSizeLimit(4);
        optionsBuilder.withProperty(requestBuilder4.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        Preconditions5.checkNotNull(obj);
        EncoderContext context = (EncoderContext) obj2;
        throw new NullPointerException();
    }
}
