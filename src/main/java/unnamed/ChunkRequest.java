package unnamed;

/**
 * A request for the next chunk of an entry source; passed to ChunkCallback.onComplete.
 */
public interface ChunkRequest {
}
