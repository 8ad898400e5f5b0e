/*
 * Downloads one file on the calling thread; call chooses the path by whether a cloud item was
 * given. The cloud path needs the listener's context and a current user with a positive id, and
 * otherwise returns null without any callback. It reuses a matching local copy, runs the request
 * synchronously and posts started, progress and finished to the main thread. Because the listener
 * is held weakly, callbacks are dropped once it is gone. The URL path makes no callbacks and lets
 * its exceptions leave call.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile;
import de.almelor.project.android.xworks.rest.XwRestRequest;
import de.almelor.project.android.xworks.rest.impl.XwCloudRequestBuilder;
import de.almelor.project.android.xworks.rest.model.XwApiError;
import de.almelor.project.android.xworks.rest.model.XwApiException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * Downloads one file and returns the local copy (null when nothing could be stored).
 * <p>
 * Two uses: a cloud file for a preview page (FileDownloadTask(listener, item)), stored as
 * "<cloudId>-<name>" in the folder's attachment store and reported to the listener on the main
 * thread (started, progress, finished with the file as result); or a plain URL (a legal document),
 * stored in the cache directory under the URL's last path segment.
 */
public final class FileDownloadTask implements Callable<File> {
    private final WeakReference<FileLoadTask.FileLoadListener> listenerRef;
    private final XwCloudFile item;
    private final Context context;
    private final String url;
    /**
     * Bound to the main looper, so posted callbacks reach the listener on the main thread
     * whichever thread runs call.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Leaves context and url null; the cloud path takes its context from the listener instead.
     */
    public FileDownloadTask(FileLoadTask.FileLoadListener listener, XwCloudFile item) {
        this.listenerRef = new WeakReference<>(listener);
        this.item = item;
        this.context = null;
        this.url = null;
    }

    public FileDownloadTask(Context context, String url) {
        this.listenerRef = new WeakReference<>(null);
        this.item = null;
        // Keeps the application context when there is one, so the task does not hold on to an
        // activity passed in.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.url = url;
    }

    public FileDownloadTask(Context context, Uri uri) {
        this(context, uri.toString());
    }

    @Override
    public File call() throws Exception {
        return item != null ? downloadCloudFile() : downloadUrl();
    }

    private File downloadCloudFile() {
        FileLoadTask.FileLoadListener listener = listenerRef.get();
        Context ctx = listener == null ? null : listener.getContext();
        XwUser user = BaseApplication.getCurrentUser();
        if (ctx == null || user == null || user.getId() <= 0) {
            return null;
        }
        AttachmentStore store = new AttachmentStore(ctx, user.getId());
        // For cloud id "42" and name "a.pdf", the copy is "42-a.pdf" in the store's folder for the
        // file's folder id.
        File target = store.forFolder(item.getFolderId()).child(item.getCloudId() + "-" + item.getName()).toFile();
        // A copy of the same size is taken as the current one.
        if (target.exists() && target.length() > 0 && (item.getSize() <= 0 || target.length() == item.getSize())) {
            // A size of 0 or less counts as unknown, so any non-empty copy is reused. With a size
            // of 1000, a copy of 800 bytes is downloaded again. The reused copy is reported as
            // finished without onLoadStarted.
            handler.post(() -> finish(target, target, null));
            return target;
        }
        handler.post(() -> {
            FileLoadTask.FileLoadListener l = listenerRef.get();
            if (l != null) {
                l.onLoadStarted(item);
            }
        });
        try {
            store.ensureDirectory();
            File parent = target.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            // runSync blocks until the download ends, so call must not run on the main thread.
            // Each progress update is posted on its own.
            XwRestRequest.newBuilder(ctx, XwCloudRequestBuilder.class)
                    .download(item.getCloudId(), target)
                    .setRequiresToken()
                    .setEnableLogging()
                    .subscribeReadProgress((request, progress, time) -> handler.post(() -> {
                        FileLoadTask.FileLoadListener l = listenerRef.get();
                        if (l != null) {
                            l.onProgress(item, progress);
                        }
                    }))
                    .build()
                    .runSync();
            // A missing file after the request is routed to the generic catch and becomes a
            // generic error.
            if (!target.exists()) {
                throw new IllegalStateException("E_DOWNLOAD_EMPTY");
            }
            handler.post(() -> finish(target, target, null));
            return target;
        } catch (XwApiException e) {
            // Removes the partial file, because with an unknown size any non-empty copy would pass
            // the reuse check next time.
            target.delete();
            handler.post(() -> finish(null, target, e.getError()));
        } catch (Exception e) {
            target.delete();
            handler.post(() -> finish(null, target, XwApiError.Companion.genericError(e)));
        }
        return null;
    }

    /**
     * On failure result is null while file still names the intended target.
     */
    private void finish(File result, File file, XwApiError error) {
        FileLoadTask.FileLoadListener listener = listenerRef.get();
        if (listener != null) {
            listener.onLoadFinished(item, result, file, error);
        }
    }

    private File downloadUrl() throws Exception {
        if (url == null || url.isEmpty()) {
            return null;
        }
        // ".../terms.pdf" gives "terms.pdf". Without a last segment, the name is built from the
        // hex hash of the whole URL. An existing file of the same name is overwritten.
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || name.isEmpty()) {
            name = "download-" + Integer.toHexString(url.hashCode());
        }
        File dir = new File(context.getCacheDir(), "downloads");
        dir.mkdirs();
        File target = new File(dir, name);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            connection.setInstanceFollowRedirects(true);
            int code = connection.getResponseCode();
            // Any status outside 200 to 299 returns null without writing a file.
            if (code < 200 || code >= 300) {
                return null;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            // An empty body yields null.
            return target.length() > 0 ? target : null;
        } finally {
            // Also runs after the early return for a bad status.
            connection.disconnect();
        }
    }
}
