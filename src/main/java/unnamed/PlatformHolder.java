package unnamed;

public final class PlatformHolder implements PlatformProvider {
    public static final PlatformHolder INSTANCE = new PlatformHolder();
    /**
     * Mutable static. getFontLoaded delegates to whatever is assigned at call time.
     */
    public static PlatformProvider implementation = new DefaultPlatformProvider();
    public static final int DEFAULT_CAPACITY;

    static {
        DEFAULT_CAPACITY = 8;
    }

    @Override
    public ValueHolder5 getFontLoaded() {
        return implementation.getFontLoaded();
    }
}
