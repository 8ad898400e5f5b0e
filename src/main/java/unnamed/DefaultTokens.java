package unnamed;

public final class DefaultTokens {
    public static final DefaultTokens INSTANCE;
    public static final MainDispatcherBase primaryEasing;
    public static final MainDispatcherBase secondaryEasing;

    static {
        INSTANCE = new DefaultTokens();
        // Both easings are captured once, at class initialization.
        primaryEasing = PrimaryEasings.INSTANCE;
        secondaryEasing = SecondaryEasings.INSTANCE;
    }

    public static final MainDispatcherBase getPrimaryEasing() {
        return primaryEasing;
    }

    public static final MainDispatcherBase getAlternateEasing() {
        // Unlike the primary easing, this is read from AlternateEasings.INSTANCE on every call
        // rather than from a field.
        return AlternateEasings.INSTANCE;
    }

    public static final MainDispatcher getDefaultSpec() {
        return DefaultSpecs.DEFAULT;
    }
}
