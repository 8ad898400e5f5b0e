package unnamed;

/** Listener for the status of asset packs, handed through to the pack states. */
public interface PackStatusListener {
}
