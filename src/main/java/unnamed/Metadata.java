package unnamed;

/** Metadata of the asset packs, handed through to the pack states. */
public interface Metadata {
}
