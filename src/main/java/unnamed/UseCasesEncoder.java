package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class UseCasesEncoder implements ObjectEncoder {

    public static final UseCasesEncoder INSTANCE = new UseCasesEncoder();

    static {
        FieldDescriptor.Builder _useCasesField = FieldDescriptor.builder("useCases");
        RequestBuilder _rb = new RequestBuilder();
        _rb.setSizeLimit(1);
        _useCasesField.withProperty(_rb.build()).build();
    }

    @Override
    public final void encode(
            Object value,
            Object context) {
        ArgumentChecks.checkNotNull(value);
        // The context must be a ObjectEncoderContext; any other type fails here with a
        // ClassCastException.
        ObjectEncoderContext ctx = (ObjectEncoderContext) context;

        // always fails with a NullPointerException
        throw null;
    }
}
