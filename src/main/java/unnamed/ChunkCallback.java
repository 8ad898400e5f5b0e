/*
 * Callback pair for chunk data and request completion, both able to throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface ChunkCallback {
    void onChunk(ChunkData data) throws IOException;

    void onComplete(ChunkRequest request) throws IOException;
}
