/*
 * Runs off the UI thread to refresh one cloud file's full-text contents for a view host. It reads
 * the file with contents from the readable database and posts it to the host's file callback with
 * false. When asked to, it then fetches the full text over REST and writes it back in a
 * transaction. Finally it re-reads the row and posts it again with true. Every UI callback goes
 * through the host's UI handler.
 */
package unnamed;

import de.almelor.project.android.xworks.components.cloud.cache.CloudFileTable;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwCloudRequestBuilder;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONObject;

public class FullTextIndexTask implements Callable {
    /**
     * A weak reference means a pending task doesn't keep the host reachable. Once the reference is
     * cleared, call does nothing.
     */
    public final WeakReference contextRef;
    public final String fileId;
    public final boolean fetchFullText;

    public FullTextIndexTask(ViewHost viewHost, String fileId, boolean loadFromServer) {
        this.contextRef = new WeakReference<>(viewHost);
        this.fileId = fileId;
        this.fetchFullText = loadFromServer;
    }

    @Override // java.util.concurrent.Callable
    public Void call() {
        // The id stays 0 when there is no current user, which fails the userId > 0 check below.
        long id = 0;
        if (BaseApplication.getCurrentUser() != null) {
            id = BaseApplication.getCurrentUser().getId();
        }
        long userId = id;
        ViewHost viewHost = (ViewHost) this.contextRef.get();
        // If any of the three conditions fails, call returns null without reading the database or
        // posting callbacks.
        if (viewHost != null && viewHost.getContext() != null && userId > 0) {
            CloudFileTable cloudFileTable = new CloudFileTable();
            final XwCloudFile cloudFile = cloudFileTable.findFileWithContents(BaseApplication.getReadableDatabase2(), this.fileId);
            // The locally stored state is delivered before any network work, so the UI isn't
            // blocked on the fetch.
            viewHost.getUiHandler().post(() -> viewHost.getFileCallback().onFileChanged(cloudFile, false, null));
            if (this.fetchFullText) {
                try {
                    // runSync blocks this thread until the response arrives. Only a JSONObject
                    // result is used, and any exception here is swallowed.
                    Object result = XwRestRequest.newBuilder(viewHost.getContext(), XwCloudRequestBuilder.class).getCloudFullTextIndex(this.fileId).setEnableLogging().setRequiresToken().build().runSync();
                    if (result instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) result;
                        // A missing or JSON-null fullText leaves the stored row unchanged.
                        if (!jsonObject.isNull("fullText")) {
                            SQLiteDatabase writableDatabase = BaseApplication.getWritableDatabase2();
                            cloudFile.setContents(jsonObject.optString("fullText", ""));
                            try {
                                // If updateFileState throws, setTransactionSuccessful is skipped,
                                // so endTransaction rolls the write back.
                                writableDatabase.beginTransaction();
                                cloudFileTable.updateFileState(writableDatabase, cloudFile);
                                writableDatabase.setTransactionSuccessful();
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                writableDatabase.endTransaction();
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
            // The row is read again instead of reusing cloudFile, so the second callback shows
            // what was actually stored. This happens even when fetchFullText is false or the fetch
            // failed.
            final XwCloudFile updatedCloudFile = cloudFileTable.findFileWithContents(BaseApplication.getReadableDatabase2(), this.fileId);
            viewHost.getUiHandler().post(() -> viewHost.getFileCallback().onFileChanged(updatedCloudFile, true, null));
        }
        return null;
    }
}
