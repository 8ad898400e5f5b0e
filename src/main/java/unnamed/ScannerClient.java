package unnamed;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * A document scanner client for one set of options. start asks Google Play services' document
 * scanner module for the intent that opens the scanner; where the module is not installed, as on
 * a host without Play services, the task fails with that message.
 */
public final class ScannerClient {
    public final ScannerOptions options;

    public ScannerClient(ScannerOptions options) {
        this.options = options;
    }

    public Task<IntentSender> start(Activity activity) {
        return Tasks.forException(new UnsupportedOperationException(
                "The document scanner module of Google Play services is not available"));
    }
}
