/*
 * Receives the document scanner activity's result and hands its result code and data to the
 * ScanResultProcessor obtained for the application context. The outcome is routed back to the
 * activity: a success, cast to GmsDocumentScanningResult, goes to y0, and an error goes to B0.
 */
package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult;
import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity;

public final class DocumentScanResultHandler implements ActivityResultCallback {
    public final GmsDocumentScanningDelegateActivity activity;

    public DocumentScanResultHandler(GmsDocumentScanningDelegateActivity gmsDocumentScanningDelegateActivity) {
        this.activity = gmsDocumentScanningDelegateActivity;
    }

    @Override
    public final void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        GmsDocumentScanningDelegateActivity gmsDocumentScanningDelegateActivity = this.activity;
        // The processor is looked up with the application context, not the activity itself.
        ScanResultProcessor.getInstance(gmsDocumentScanningDelegateActivity.getApplicationContext())
                .handleResult(activityResult.getResultCode(), activityResult.getData())
                .addOnSuccessListener(scanResult -> gmsDocumentScanningDelegateActivity.y0((GmsDocumentScanningResult) scanResult))
                .addOnFailureListener(error -> gmsDocumentScanningDelegateActivity.B0(error));
    }
}
