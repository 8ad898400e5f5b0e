/*
 * Bridges the platform print callbacks to subclass tasks. onLayout and onWrite each ask the
 * subclass for a Runnable built from the call's arguments and queue it on one shared single-thread
 * executor, so the passes run in arrival order and never overlap. The tasks keep everything they
 * need in final fields, including the callback they report through, because they run after the
 * framework method has returned. onFinish ends the executor once the print job is over.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Print adapter that runs each layout and write pass as a task of its subclass, off the main
 * thread, one at a time.
 */
public abstract class BasePrintAdapter extends PrintDocumentAdapter {
    public final Context context;
    /**
     * One worker thread: a write queued after a layout starts only when that layout's run has
     * returned.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public BasePrintAdapter(Context context) {
        this.context = context;
    }

    /**
     * Called on the thread that delivered onLayout; only the returned task's run happens on the
     * executor.
     */
    public abstract BaseLayoutTask createLayoutTask(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal signal, PrintDocumentAdapter.LayoutResultCallback callback, Bundle bundle);

    /**
     * The context argument is always the adapter's own context field, passed in by onWrite.
     */
    public abstract BaseWriteTask createWriteTask(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal signal, PrintDocumentAdapter.WriteResultCallback callback, Context context);

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        this.executor.execute(createLayoutTask(oldAttributes, newAttributes, cancellationSignal, callback, extras));
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        this.executor.execute(createWriteTask(pages, destination, cancellationSignal, callback, this.context));
    }

    @Override
    public void onFinish() {
        // shutdown lets the tasks already queued finish, but any later execute call throws
        // RejectedExecutionException.
        this.executor.shutdown();
    }

    /** One layout pass: the attributes before and now, and where to report. */
    public abstract static class BaseLayoutTask implements Runnable {
        public final PrintAttributes oldAttributes;
        public final PrintAttributes newAttributes;
        /**
         * The framework's signal for this pass; a long run can poll isCanceled to stop early.
         */
        public final CancellationSignal cancellationSignal;
        public final PrintDocumentAdapter.LayoutResultCallback callback;
        public final Bundle bundle;

        public BaseLayoutTask(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal signal, PrintDocumentAdapter.LayoutResultCallback callback, Bundle bundle) {
            this.oldAttributes = oldAttributes;
            this.newAttributes = newAttributes;
            this.cancellationSignal = signal;
            this.callback = callback;
            this.bundle = bundle;
        }
    }

    /** One write pass: the file, the pages asked for, the destination and where to report. */
    public abstract static class BaseWriteTask implements Runnable {
        /**
         * Not one of onWrite's arguments: the subclass chooses it when it builds the task in
         * createWriteTask.
         */
        public final File file;
        public final PageRange[] pages;
        public final ParcelFileDescriptor destination;
        public final CancellationSignal cancellationSignal;
        public final PrintDocumentAdapter.WriteResultCallback callback;
        public final Context context;

        public BaseWriteTask(File file, PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal signal, PrintDocumentAdapter.WriteResultCallback callback, Context context) {
            this.file = file;
            this.pages = pages;
            this.destination = destination;
            this.cancellationSignal = signal;
            this.callback = callback;
            this.context = context;
        }
    }
}
