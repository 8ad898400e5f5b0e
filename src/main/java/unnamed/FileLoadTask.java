package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import de.almelor.project.android.xworks.components.cloud.cache.XwCloudFile;
import de.almelor.project.android.xworks.rest.model.XwApiError;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

/**
 * Loads one cloud file for a preview page off the UI thread. The listener is held weakly, and its
 * callbacks are posted to the main thread through getHandler().
 */
public abstract class FileLoadTask implements Callable<LoadResult> {
    /**
     * A preview page's view of the load: started, progress in percent and the result (a
     * LoadResult, or null after a failure).
     */
    public interface FileLoadListener {
        Context getContext();

        void onLoadStarted(XwCloudFile file);

        void onProgress(XwCloudFile file, int progress);

        void onLoadFinished(XwCloudFile file, Object result, File localFile, XwApiError error);
    }

    public final XwCloudFile file;
    public final WeakReference<FileLoadListener> listenerRef;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public FileLoadTask(XwCloudFile file, FileLoadListener listener) {
        this.file = file;
        this.listenerRef = new WeakReference<>(listener);
    }

    public final XwCloudFile getFile() {
        return file;
    }

    public final WeakReference<FileLoadListener> getListenerRef() {
        return listenerRef;
    }

    public final Handler getHandler() {
        return handler;
    }
}
