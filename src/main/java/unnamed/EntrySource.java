/*
 * Interface exposing an entry's header and a read method, both able to throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface EntrySource {
    ChunkData getHeader() throws IOException;

    ChunkRequest read() throws IOException;
}
