package unnamed;

/** A failure to read a chunk of an asset pack, with the id of the session it belongs to. */
public class ChunkException extends RuntimeException {
    public final int sessionId;

    public ChunkException(String message, int sessionId) {
        super(message);
        this.sessionId = sessionId;
    }

    public ChunkException(String message, Throwable cause, int sessionId) {
        super(message, cause);
        this.sessionId = sessionId;
    }
}
