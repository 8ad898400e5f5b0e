/*
 * Maps a RawResponse to a ChunkFuture in a single call.
 */
package unnamed;

public interface ResponseMapper {
    ChunkFuture map(RawResponse response);
}
