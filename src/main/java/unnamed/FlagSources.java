package unnamed;

/** The flag source in use, set once the process has one. */
public final class FlagSources {
    public static volatile FlagSource current;
}
