package unnamed;

/**
 * A chunk of data read from an entry source (e.g. its header).
 */
public interface ChunkData {
}
