package unnamed;

/** Tells whether the platform's emoji font is ready to use. */
public interface PlatformProvider {
    ValueHolder5 getDefaultProvider();
}
