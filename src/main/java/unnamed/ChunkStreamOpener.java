/*
 * Opens one chunk of a pack slice as an InputStream. It asks the record store from the source for
 * a file descriptor, then blocks until the async task finishes. Every failure comes out as a
 * ChunkException carrying the session id: a null descriptor, a failed task or an interrupted wait.
 */
package unnamed;

import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.tasks.Task;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;
import java.util.concurrent.ExecutionException;

public final class ChunkStreamOpener {
    public final ChunkSource source;

    public ChunkStreamOpener(ChunkSource source) {
        this.source = source;
    }

    /**
     * Blocks the calling thread on Tasks.await until the descriptor arrives. The returned
     * AutoCloseInputStream closes the descriptor when the stream is closed, so the caller owns the
     * stream and must close it.
     */
    public final InputStream openChunkStream(int sessionId, String packId, String sliceId, int chunkIndex) {
        try {
            RecordStore binder = (RecordStore) source.get();
            Task future = binder.insertAsync(sessionId, packId, sliceId, chunkIndex);
            ParcelFileDescriptor pfd = (ParcelFileDescriptor) Tasks.await(future);
            if (pfd == null || pfd.getFileDescriptor() == null) {
                String msg = String.format(
                        "Corrupted ParcelFileDescriptor, session %s packName %s sliceId %s, chunkNumber %s",
                        sessionId, packId, sliceId, chunkIndex);
                throw new ChunkException(msg, sessionId);
            }
            return new ParcelFileDescriptor.AutoCloseInputStream(pfd);
        } catch (ExecutionException e) {
            String msg = String.format(
                    "Error opening chunk file, session %s packName %s sliceId %s, chunkNumber %s",
                    sessionId, packId, sliceId, chunkIndex);
            throw new ChunkException(msg, (Throwable) e, sessionId);
        } catch (InterruptedException e) {
            String msg = "Extractor was interrupted while waiting for chunk file.";
            throw new ChunkException(msg, (Throwable) e, sessionId);
        }
    }
}
