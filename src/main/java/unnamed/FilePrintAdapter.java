/*
 * Prints an existing file by copying its raw bytes into the print system's output.
 * createLayoutTask and createWriteTask give BasePrintAdapter one task per phase. LayoutTask
 * reports a document of unknown page count, and WriteTask streams the file to the destination
 * descriptor, checking cancellation after each chunk. Every outcome of both tasks ends in exactly
 * one callback: cancelled, finished or failed.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FilePrintAdapter extends BasePrintAdapter {
    /**
     * The file whose bytes every WriteTask created by this adapter copies.
     */
    public final File file;

    public static class LayoutTask extends BasePrintAdapter.BaseLayoutTask {
        public LayoutTask(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal signal, PrintDocumentAdapter.LayoutResultCallback callback, Bundle bundle) {
            super(oldAttributes, newAttributes, signal, callback, bundle);
        }

        @Override
        public void run() {
            // Cancellation is checked once, before any layout work is done.
            if (cancellationSignal.isCanceled()) {
                this.callback.onLayoutCancelled();
                return;
            }
            PrintDocumentInfo.Builder builder = new PrintDocumentInfo.Builder("CHANGE ME PLEASE");
            builder.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN).build();
            // The second argument reports a changed layout whenever the new attributes don't equal
            // the old ones. Because equals(null) is false, a null old value also counts as
            // changed.
            this.callback.onLayoutFinished(builder.build(), !this.newAttributes.equals(this.oldAttributes));
        }
    }

    public static class WriteTask extends BasePrintAdapter.BaseWriteTask {

        public WriteTask(File file, PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal signal, PrintDocumentAdapter.WriteResultCallback callback, Context context) {
            super(file, pages, destination, signal, callback, context);
        }

        @Override
        public void run() {
            InputStream in = null;
            OutputStream out = null;

            try {
                in = new FileInputStream(file);
                // The output stream writes into the descriptor the print framework passed in as
                // the destination.
                out = new FileOutputStream(destination.getFileDescriptor());

                // The file is copied in 16384-byte chunks.
                byte[] buffer = new byte[16384];
                int bytesRead;

                // The loop ends at end of file, where read returns -1, or once cancellation is
                // seen. A chunk read just before cancellation is not written.
                while ((bytesRead = in.read(buffer)) >= 0
                        && !cancellationSignal.isCanceled()) {
                    out.write(buffer, 0, bytesRead);
                }

                // The signal is checked again so that a copy stopped by cancellation reports
                // cancelled, not finished.
                if (cancellationSignal.isCanceled()) {
                    this.callback.onWriteCancelled();
                } else {
                    // ALL_PAGES is reported whatever page ranges were requested, since the file is
                    // copied whole.
                    this.callback.onWriteFinished(new PageRange[]{
                            PageRange.ALL_PAGES});
                }
            } catch (Exception e) {
                // Any exception from opening, reading or writing is reported as a failure with its
                // message, which may be null.
                this.callback.onWriteFailed(e.getMessage());
            } finally {
                // Errors while closing are ignored, so the callback already sent stays the only
                // result.
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException ignore) {}
            }
        }

    }

    public FilePrintAdapter(Context context, File file) {
        super(context);
        this.file = file;
    }

    @Override
    public BasePrintAdapter.BaseLayoutTask createLayoutTask(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal signal, PrintDocumentAdapter.LayoutResultCallback callback, Bundle bundle) {
        return new LayoutTask(oldAttributes, newAttributes, signal, callback, bundle);
    }

    @Override
    public BasePrintAdapter.BaseWriteTask createWriteTask(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal signal, PrintDocumentAdapter.WriteResultCallback callback, Context context) {
        return new WriteTask(file, pages, destination, signal, callback, context);
    }
}
