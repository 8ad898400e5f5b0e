package unnamed;

public final class NullableValueProvider extends EffectHandle {
    public NullableValueProvider(CoroutineBlock coroutineBlock) {
        super(coroutineBlock);
    }

    @Override
    public KeyedElement provideValue(Object obj) {
        // obj == null is passed as the third argument, so a null value is flagged.
        return new KeyedElement(this, obj, obj == null, null, null, null, false);
    }
}
