package unnamed;

public final class FalseProvider extends LambdaBase implements CoroutineBlock {
    public static final FalseProvider INSTANCE = new FalseProvider();

    public FalseProvider() {
        super(0);
    }

    @Override // unnamed.CoroutineBlock
    public final Boolean invoke() {
        return Boolean.FALSE;
    }
}
