package unnamed;

/**
 * What the semantics of a lazy layout report about its scrolling state.
 */
public interface LazySemanticsState {
}
