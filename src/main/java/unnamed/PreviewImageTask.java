/*
 * Loads a preview image of a cloud file for a listener. It tries two local cache files first, and
 * otherwise downloads the image into the first of them. call does the work and passes each outcome
 * to one of the static notify helpers through the task's handler, so listener callbacks run on
 * that handler's thread. The listener comes from getListenerRef, and its context drives both the
 * attachment store and image decoding. Only cache hits return a LoadResult from call; a download
 * reports its result only through the listener.
 */
package unnamed;

import android.content.Context;

import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwCloudRequestBuilder;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.rest.model.XwApiException;
import de.almelor.project.android.xworks.rest.model.XwHttpStreamResult;
import de.almelor.project.android.xworks.rest.model.XwRestRequestProgressCallback;
import de.almelor.project.android.xworks.rest.model.XwRestRequestProgressTime;

import java.io.File;
import java.net.HttpURLConnection;

public final class PreviewImageTask extends FileLoadTask {
    public PreviewImageTask(FileLoadTask.FileLoadListener fileLoadListener, XwCloudFile xwCloudFile) {
        super(xwCloudFile, fileLoadListener);
    }

    /**
     * When the LoadResult carries an error, the listener gets a generic API error that wraps it;
     * otherwise the error argument is null. The gallery and plain cache helpers report in the same
     * way.
     */
    public static void notifyDownloadResult(FileLoadTask.FileLoadListener fileLoadListener, PreviewImageTask previewImageTask, LoadResult loadResult, File file) {
        fileLoadListener.onLoadFinished(previewImageTask.getFile(), loadResult, file, loadResult.getError() != null ? XwApiError.Companion.genericError(loadResult.getError()) : null);
    }

    public static void notifyStarted(FileLoadTask.FileLoadListener fileLoadListener, PreviewImageTask previewImageTask) {
        fileLoadListener.onLoadStarted(previewImageTask.getFile());
    }

    public static void notifyGalleryCacheResult(FileLoadTask.FileLoadListener fileLoadListener, PreviewImageTask previewImageTask, LoadResult loadResult, File file) {
        fileLoadListener.onLoadFinished(previewImageTask.getFile(), loadResult, file, loadResult.getError() != null ? XwApiError.Companion.genericError(loadResult.getError()) : null);
    }

    /**
     * The failure helpers report no LoadResult; a generic exception is wrapped, while an API
     * exception passes its own error through.
     */
    public static void notifyGenericFailure(FileLoadTask.FileLoadListener fileLoadListener, PreviewImageTask previewImageTask, File file, Exception exc) {
        fileLoadListener.onLoadFinished(previewImageTask.getFile(), null, file, XwApiError.Companion.genericError(exc));
    }

    public static void notifyApiFailure(FileLoadTask.FileLoadListener fileLoadListener, PreviewImageTask previewImageTask, File file, XwApiException xwApiException) {
        fileLoadListener.onLoadFinished(previewImageTask.getFile(), null, file, xwApiException.getError());
    }

    public static final void notifyCacheResult(FileLoadTask.FileLoadListener fileLoadListener, PreviewImageTask previewImageTask, LoadResult loadResult, File file) {
        fileLoadListener.onLoadFinished(previewImageTask.getFile(), loadResult, file, loadResult.getError() != null ? XwApiError.Companion.genericError(loadResult.getError()) : null);
    }

    /** Decodes the file at the loader's default preview size. */
    public final LoadResult loadFromFile(Context context, File file) {
        return new PreviewLoader(context).load(file);
    }

    @Override
    public LoadResult call() {
        // Without a current user, id stays 0 and call returns null before touching storage; it
        // does the same when the listener or its context is gone.
        long id;
        if (BaseApplication.getCurrentUser() == null) {
            id = 0L;
        } else {
            id = BaseApplication.getCurrentUser().getId();
        }
        FileLoadTask.FileLoadListener fileLoadListener = getListenerRef().get();
        Context context = fileLoadListener == null ? null : fileLoadListener.getContext();
        if (context == null || id <= 0) {
            return null;
        }
        AttachmentStore attachmentStore = new AttachmentStore(fileLoadListener.getContext(), id);
        String fileId = getFile().getFolderId();
        // The gallery-prefixed name, gallery-<cloudId>-<name> in the file's folder, is checked
        // first and is also where a download is written.
        File file = attachmentStore.forFolder(fileId).child("gallery-" + getFile().getCloudId() + "-" + getFile().getName()).toFile();
        if (file.exists()) {
            LoadResult loadFromFile = loadFromFile(fileLoadListener.getContext(), file);
            getHandler().post(() -> {
                notifyGalleryCacheResult(fileLoadListener, this, loadFromFile, file);
            });
            return loadFromFile;
        }
        // The plain <cloudId>-<name> cache is the second choice; this task only reads it and never
        // writes it.
        File file2 = attachmentStore.forFolder(getFile().getFolderId()).child(getFile().getCloudId() + "-" + getFile().getName()).toFile();
        if (file2.exists()) {
            LoadResult loadFromFile2 = loadFromFile(fileLoadListener.getContext(), file2);
            getHandler().post(() -> {
                notifyCacheResult(fileLoadListener, this, loadFromFile2, file2);
            });
            return loadFromFile2;
        }
        // Started is posted only when neither cache file exists.
        getHandler().post(() -> {
            notifyStarted(fileLoadListener, this);
        });
        HttpURLConnection httpURLConnection = null;
        try {
            // The store directory must exist before the request writes the preview file.
            attachmentStore.ensureDirectory();
            // Each read-progress update is posted again through the handler, so the listener's
            // onProgress runs on the handler's thread.
            Object runSync = XwRestRequest.newBuilder(fileLoadListener.getContext(), XwCloudRequestBuilder.class).getPreviewImage(getFile().getCloudId(), file).setRequiresToken().setEnableLogging().subscribeReadProgress(new XwRestRequestProgressCallback() {
                public static void notifyProgress(FileLoadTask.FileLoadListener fileLoadListener2, PreviewImageTask previewImageTask, int i) {
                    fileLoadListener2.onProgress(previewImageTask.getFile(), i);
                }

                @Override
                public void restRequestDidUpdate(XwRestRequest xwRestRequest, int i, XwRestRequestProgressTime time) {
                    PreviewImageTask.this.getHandler().post(() -> {
                        notifyProgress(fileLoadListener, PreviewImageTask.this, i);
                    });
                }
            }).build().runSync();
            // Only a streamed result is read back from the file and reported
            if (runSync instanceof XwHttpStreamResult) {
                // The connection is kept so the finally block can disconnect it after the file has
                // been decoded.
                httpURLConnection = ((XwHttpStreamResult) runSync).getConnectionRef().get();
                LoadResult loadFromFile3 = loadFromFile(fileLoadListener.getContext(), file);
                getHandler().post(() -> {
                    notifyDownloadResult(fileLoadListener, this, loadFromFile3, file);
                });
            }
        } catch (XwApiException e) {
            // A failed download deletes the possibly partial gallery file, so a later call does
            // not treat it as a cache hit.
            if (file.exists()) {
                file.delete();
            }
            getHandler().post(() -> {
                notifyApiFailure(fileLoadListener, this, file, e);
            });
        } catch (Exception e2) {
            if (file.exists()) {
                file.delete();
            }
            getHandler().post(() -> {
                notifyGenericFailure(fileLoadListener, this, file, e2);
            });
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        // The download path returns null whether it succeeded or failed; its result reaches the
        // caller only through the listener.
        return null;
    }
}
