package unnamed;

/** The value source used when an implementer supplies none. */
public final class DefaultValueSource implements ValueSource {
    public static final DefaultValueSource INSTANCE = new DefaultValueSource();
}
