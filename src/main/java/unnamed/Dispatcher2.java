package unnamed;

/**
 * Where work runs: on the main thread, or elsewhere.
 */
public enum Dispatcher2 {
    Main,
    Default
}
