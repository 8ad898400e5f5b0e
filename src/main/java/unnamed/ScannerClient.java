package unnamed;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity;

/**
 * A document scanner client for one set of options. start asks Google Play services' document
 * scanner module for the intent that opens the scanner (its delegate activity).
 */
public final class ScannerClient {
    public final ScannerOptions options;

    public ScannerClient(ScannerOptions options) {
        this.options = options;
    }

    public Task<IntentSender> start(Activity activity) {
        return Tasks.forResult(GmsDocumentScanningDelegateActivity.startIntent(activity));
    }
}
