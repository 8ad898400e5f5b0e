package unnamed;

public final class InferenceLogEventConfig implements yu3 {
    public static final InferenceLogEventConfig INSTANCE = new InferenceLogEventConfig();

    @Override
    public final void a(Object o, Object object) {
        Preconditions5.check(o);
        EncoderContext encoderContext = (EncoderContext) object;
        throw null;
    }

    static {
        // Runs once when the class loads. Each of the three names is paired with its own tag, 1, 2
        // and 3, in declaration order.
        fn1.b builder1 = fn1.a("inferenceCommonLogEvent");
        RequestBuilder builder = new RequestBuilder();
        builder.tag(1);
        builder1.b(builder.build()).a();

        fn1.b builder3 = fn1.a("options");
        RequestBuilder builder4 = new RequestBuilder();
        builder4.tag(2);
        builder3.b(builder4.build()).a();

        fn1.b builder6 = fn1.a("imageInfo");
        RequestBuilder builder7 = new RequestBuilder();
        builder7.tag(3);
        builder6.b(builder7.build()).a();
    }
}
