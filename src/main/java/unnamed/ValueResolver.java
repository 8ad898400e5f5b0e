package unnamed;

public interface ValueResolver {

    final class ValueResolverHolder {
        public static final ValueResolverHolder INSTANCE = new ValueResolverHolder();
        public static final ValueResolver DEFAULT_RESOLVER;

        static {
            // Created once at class initialization and shared by every caller of
            // getDefaultResolver.
            ValueResolver defaultResolver = MapFactory.create();
            DEFAULT_RESOLVER = defaultResolver;
        }

        public final ValueResolver getDefaultResolver() {
            return DEFAULT_RESOLVER;
        }
    }

    Object resolve(ContextKey contextKey);

    /**
     * Gives interface users access to the shared default resolver.
     */
    ValueResolverHolder DEFAULT_HOLDER = ValueResolverHolder.INSTANCE;
}
