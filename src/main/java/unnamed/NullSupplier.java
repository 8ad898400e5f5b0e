package unnamed;

/**
 * Shared stateless fallback that always yields null; takes no arguments.
 */
public final class NullSupplier extends LambdaBase implements CoroutineBlock {
    public static final NullSupplier INSTANCE = new NullSupplier();

    public NullSupplier() {
        super(0);
    }

    @Override
    public final java.lang.Object invoke() {
        return null;
    }
}
