/*
 * Turns a document-scanner activity result into a GmsDocumentScanningResult and completes the task
 * source with it, or with an IllegalStateException. Page images and the optional PDF are copied
 * into cache through the file store, and one failed copy fails the whole result. In every case the
 * scan session named in the intent is cleared at the end.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult;

import java.util.ArrayList;
import java.util.List;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ScanResultTask implements Runnable {
    public final ScanFileStore storage;
    public final int resultCode;
    public final Intent data;
    public final TaskCompletionSource scanCallback;

    public ScanResultTask(ScanFileStore storage, int resultCode, Intent data, TaskCompletionSource scanCallback) {
        this.storage = storage;
        this.resultCode = resultCode;
        this.data = data;
        this.scanCallback = scanCallback;
    }

    @Override
    public final void run() {
        Object scanningResult = null;
        try {
            parse:
            if (this.resultCode == -1 && this.data != null) {
                List imageUris = this.data.getParcelableArrayListExtra("uri_array_extra_result_image_uris");
                ArrayList<String> hashes = this.data.getStringArrayListExtra("string_array_extra_result_image_hashes");
                Uri pdf = (Uri) this.data.getParcelableExtra("uri_extra_result_pdf_uri");
                // The page count defaults to 0 when the extra is absent.
                int pageCount = this.data.getIntExtra("int_extra_result_page_count", 0);
                List pages = new ArrayList<>();
                // With no image URIs the pages list stays empty, and the result is built with no
                // pages.
                if (imageUris != null && !imageUris.isEmpty()) {
                    int size = imageUris.size();
                    for (int i = 0; i < size; i++) {
                        Uri page = this.storage.copyToCache((Uri) imageUris.get(i), ".jpg");
                        if (page == null) {
                            // a page could not be copied, the scan is reported as failed
                            break parse;
                        }
                        pages.add(page);
                    }
                }

                Uri pdfCopy = null;
                // A PDF that fails to copy leaves the result null. When no PDF came back, the
                // result is built with a null PDF URI.
                if (pdf != null) {
                    pdfCopy = this.storage.copyToCache(pdf, ".pdf");
                    if (pdfCopy != null) {
                        scanningResult = GmsDocumentScanningResult.create(pages, hashes, pdfCopy, pageCount);
                    }
                } else {
                    scanningResult = GmsDocumentScanningResult.create(pages, hashes, pdfCopy, pageCount);
                }
            }

            if (scanningResult == null) {
                this.scanCallback.setException(new IllegalStateException("Failed to handle result"));
            } else {
                this.scanCallback.setResult(scanningResult);
            }
        } finally {
            // This sits in finally, so the session is cleared even if copying throws. With a null
            // intent there is no session id to clear.
            if (this.data != null) {
                this.storage.clearSession(this.data.getStringExtra("string_extra_session_id"));
            }
        }
    }
}
