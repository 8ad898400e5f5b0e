package unnamed;

/** Payloads that are already encoded bytes: passed on as they are. */
public final class ByteArrayTransformer implements Transformer2 {
    public static final ByteArrayTransformer INSTANCE = new ByteArrayTransformer();

    @Override
    public Object transform(Object value) {
        return (byte[]) value;
    }
}
