package unnamed;

public final class ErrorCodeEncoder2 implements yu3 {
    public static final ErrorCodeEncoder2 INSTANCE = new ErrorCodeEncoder2();

    static {
        // Pairs the field name "errorCode" with tag value 1 when the class loads.
        fn1.b errorCodeBuilder = fn1.a("errorCode");
        r69 errorCodeTag = new r69();
        errorCodeTag.a(1);
        errorCodeBuilder.b(errorCodeTag.b()).a();
    }

    @Override
    public final void a(Object value, Object context) {
        TypeChecks.check(value);
        zu3 encoderContext = (zu3) context;
        throw null;
    }
}
