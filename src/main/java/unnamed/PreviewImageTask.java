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

/**
 * Loads the preview image for one cloud file. It tries local copies before downloading, and every
 * listener callback is posted through the handler.
 */
public final class PreviewImageTask extends FileLoadTask {
    public PreviewImageTask(FileLoadListener fileLoadListener, XwCloudFile xwCloudFile) {
        super(xwCloudFile, fileLoadListener);
    }

    /**
     * The load result's error is wrapped as a generic API error. A result without an error reports
     * null.
     */
    public static void notifyDownloadResult(FileLoadListener fileLoadListener, PreviewImageTask previewImageTask, LoadResult loadResult, File file) {
        fileLoadListener.onFinished(previewImageTask.getFile(), loadResult, file, loadResult.getError() != null ? XwApiError.Companion.genericError(loadResult.getError()) : null);
    }

    public static void notifyStarted(FileLoadListener fileLoadListener, PreviewImageTask previewImageTask) {
        fileLoadListener.onStarted(previewImageTask.getFile());
    }

    public static void notifyGalleryCacheResult(FileLoadListener fileLoadListener, PreviewImageTask previewImageTask, LoadResult loadResult, File file) {
        fileLoadListener.onFinished(previewImageTask.getFile(), loadResult, file, loadResult.getError() != null ? XwApiError.Companion.genericError(loadResult.getError()) : null);
    }

    /**
     * Failure callbacks pass no load result, only the file path and the error.
     */
    public static void notifyGenericFailure(FileLoadListener fileLoadListener, PreviewImageTask previewImageTask, File file, Exception exc) {
        fileLoadListener.onFinished(previewImageTask.getFile(), null, file, XwApiError.Companion.genericError(exc));
    }

    public static void notifyApiFailure(FileLoadListener fileLoadListener, PreviewImageTask previewImageTask, File file, XwApiException xwApiException) {
        fileLoadListener.onFinished(previewImageTask.getFile(), null, file, xwApiException.getError());
    }

    public static final void notifyCacheResult(FileLoadListener fileLoadListener, PreviewImageTask previewImageTask, LoadResult loadResult, File file) {
        fileLoadListener.onFinished(previewImageTask.getFile(), loadResult, file, loadResult.getError() != null ? XwApiError.Companion.genericError(loadResult.getError()) : null);
    }

    /**
     * Mask 2 makes the loader use its default for the second parameter, so the 0 passed there has
     * no effect.
     */
    public final LoadResult loadFromFile(Context context, File file) {
        return PreviewLoader.load$default(new PreviewLoader(context), file, 0, 2, null);
    }

    @Override
    public LoadResult call() {
        long id;
        // With no user the id stays 0, and the check below then ends the task with null.
        if (BaseApplication.getCurrentUser() == null) {
            id = 0L;
        } else {
            id = BaseApplication.getCurrentUser().getId();
        }
        // The listener reference can be empty. Then there is no context, and nothing is loaded or
        // reported.
        FileLoadListener fileLoadListener = (FileLoadListener) getListenerRef().get();
        Context context = fileLoadListener == null ? null : fileLoadListener.getContext();
        if (context == null || id <= 0) {
            return null;
        }
        AttachmentStore attachmentStore = new AttachmentStore(fileLoadListener.getContext(), id);
        String fileId = getFile().getFileId();
        // The gallery-prefixed copy is checked first. It is also the path a download is written
        // to.
        File file = attachmentStore.forUser(fileId).child("gallery-" + getFile().getId() + "-" + getFile().getName()).toFile();
        if (file.exists()) {
            LoadResult loadFromFile = loadFromFile(fileLoadListener.getContext(), file);
            getHandler().post(() -> {
                notifyGalleryCacheResult(fileLoadListener, this, loadFromFile, file);
            });
            return loadFromFile;
        }
        String fileId2 = getFile().getFileId();
        // The copy without the prefix is only used when no gallery copy exists.
        File file2 = attachmentStore.forUser(fileId2).child(getFile().getId() + "-" + getFile().getName()).toFile();
        if (file2.exists()) {
            LoadResult loadFromFile2 = loadFromFile(fileLoadListener.getContext(), file2);
            getHandler().post(() -> {
                notifyCacheResult(fileLoadListener, this, loadFromFile2, file2);
            });
            return loadFromFile2;
        }
        // Started is reported only when neither local copy exists.
        getHandler().post(() -> {
            notifyStarted(fileLoadListener, this);
        });
        HttpURLConnection httpURLConnection = null;
        try {
            attachmentStore.ensureDirectory();
            Object runSync = XwRestRequest.newBuilder(fileLoadListener.getContext(), XwCloudRequestBuilder.class).getPreviewImage(getFile().getFileId(), file).setRequiresToken().setEnableLogging().subscribeReadProgress(new XwRestRequestProgressCallback() {
                public static void notifyProgress(FileLoadListener fileLoadListener2, PreviewImageTask previewImageTask, int i) {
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
                // Kept so the finally block can disconnect it. It stays null for any other result
                // type.
                httpURLConnection = (HttpURLConnection) ((XwHttpStreamResult) runSync).getConnectionRef().get();
                LoadResult loadFromFile3 = loadFromFile(fileLoadListener.getContext(), file);
                getHandler().post(() -> {
                    notifyDownloadResult(fileLoadListener, this, loadFromFile3, file);
                });
            }
        } catch (XwApiException e) {
            // Deletes a partial download so the exists check above won't later serve it as a
            // cached copy.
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
        // A download reports its result only through the listener. The caller gets null even on
        // success.
        return null;
    }
}
