package unnamed;

import androidx.activity.result.ActivityResult;

import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult;
import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity;

/**
 * Passes both parts of the scanner's ActivityResult to ScanResultProcessor and hands the outcome
 * back to the activity: y0 on success, B0 on failure.
 */
public final class DocumentScanResultHandler implements ResultCallback {
    public final GmsDocumentScanningDelegateActivity activity;

    public DocumentScanResultHandler(GmsDocumentScanningDelegateActivity gmsDocumentScanningDelegateActivity) {
        this.activity = gmsDocumentScanningDelegateActivity;
    }

    @Override
    public final void onResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        GmsDocumentScanningDelegateActivity gmsDocumentScanningDelegateActivity = this.activity;
        ScanResultProcessor.getInstance(gmsDocumentScanningDelegateActivity.getApplicationContext())
                .handleResult(activityResult.b(), activityResult.a())
                .addOnSuccessListener(scanResult -> gmsDocumentScanningDelegateActivity.y0((GmsDocumentScanningResult) scanResult))
                .addOnFailureListener(error -> gmsDocumentScanningDelegateActivity.B0(error));
    }
}
