/*
 * Delivers document scanner results to one of two targets fixed at construction: the compose
 * fragment with its permission task, or a ScanDocumentCallback whose master saves the file. Each
 * constructor fills one target's fields and sets the other's to null, and onResult tests
 * scanCallback first.
 */
package unnamed;

import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import de.jalrinex.komfortcloud.R;

import java.io.File;
import java.util.Objects;

/**
 * Result handler for the document scanner. Success goes to attachFiles, anything else shows a
 * short error toast.
 * Started from the cloud list (ScanDocumentCallback), a scan is saved there instead.
 */
public final class ScanDocumentResultCallback extends AbstractActivityResultHandler {
    public final MessageComposeFragment fragment;
    public final ScanDocumentPermission permission;
    public final ScanDocumentCallback scanCallback;

    public ScanDocumentResultCallback(MessageComposeFragment fragment, ScanDocumentPermission permission) {
        super();
        this.fragment = fragment;
        this.permission = permission;
        this.scanCallback = null;
    }

    public ScanDocumentResultCallback(final ScanDocumentCallback scanDocumentCallback) {
        this.fragment = null;
        this.permission = null;
        this.scanCallback = scanDocumentCallback;
    }

    @Override
    public void onResult(ActivityHost host, ActivityResult activityResult, CaptureResult result) {
        // The cloud path skips the host and result null checks made for the fragment path.
        if (scanCallback != null) {
            onCloudResult(result);
            return;
        }
        host.getClass();
        result.getClass();
        if (result.isSuccessful()) {
            fragment.attachFiles(result.getResult());
            return;
        }
        // Toasts on the fragment path use the permission task's app context, so that path needs a
        // non-null permission.
        Toast.makeText(permission.getAppContext(), R.string.lblActionErrorFile, Toast.LENGTH_SHORT).show();
    }

    private void onCloudResult(final CaptureResult capture) {
        if (capture.isSuccess()) {
            // The cloud path requires a non-null result of type CameraDocumentResult:
            // requireNonNull throws NullPointerException on null, and the cast throws
            // ClassCastException on another type.
            final File file = ((CameraDocumentResult) Objects.requireNonNull(capture.getResult())).getFile();
            // A file missing on disk gets the same error toast as a failed scan.
            if (!file.exists()) {
                Toast.makeText(this.scanCallback.master.activityContext, R.string.lblActionErrorFile, Toast.LENGTH_SHORT).show();
            }
            else {
                // The file is saved by passing true, "pdf" and a one-element array holding it.
                this.scanCallback.master.saveFiles(true, "pdf", new File[]{file});
            }
        }
        else {
            Toast.makeText(this.scanCallback.master.activityContext, R.string.lblActionErrorFile, Toast.LENGTH_SHORT).show();
        }
    }
}
