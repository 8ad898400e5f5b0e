package unnamed;

import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import de.jalrinex.komfortcloud.R;

/**
 * Result handler for the document scanner. Success goes to attachFiles, anything else shows a
 * short error toast.
 */
public final class ScanDocumentResultCallback extends AbstractActivityResultHandler {
    public final MessageComposeFragment fragment;
    public final ScanDocumentPermission permission;

    public ScanDocumentResultCallback(MessageComposeFragment fragment, ScanDocumentPermission value) {
        super();
        this.fragment = fragment;
        this.permission = value;
    }

    @Override
    public void onResult(ActivityHost host, ActivityResult activityResult, CaptureResult result) {
        host.getClass();
        result.getClass();
        if (result.isSuccessful()) {
            fragment.attachFiles(result.getResult());
            return;
        }
        // The toast uses the context captured by the permission task.
        Toast.makeText(permission.getAppContext(), R.string.lblActionErrorFile, 0).show();
    }
}
