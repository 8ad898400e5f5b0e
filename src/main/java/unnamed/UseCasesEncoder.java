package unnamed;

public final class UseCasesEncoder implements Encoder {

    public static final UseCasesEncoder INSTANCE = new UseCasesEncoder();

    static {
        FieldDescriptor.Builder _useCasesField = FieldDescriptor.builder("useCases");
        RequestBuilder _rb = new RequestBuilder();
        _rb.tag(1);
        _useCasesField.withProperty(_rb.build()).build();
    }

    @Override
    public final void encode(
            Object value,
            Object context) {
        Preconditions5.checkNotNull(value);
        // The context must be a ValueEncoderContext; any other type fails here with a
        // ClassCastException.
        ValueEncoderContext ctx = (ValueEncoderContext) context;

        // always fails with a NullPointerException
        throw null;
    }
}
