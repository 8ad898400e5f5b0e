package unnamed;

/**
 * Tells whether the emoji font is ready: getFontLoaded's value is true once it has loaded.
 */
public interface PlatformProvider {
    ValueHolder5 getFontLoaded();
}
