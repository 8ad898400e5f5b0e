package unnamed;

import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import de.jalrinex.komfortcloud.R;

import java.io.File;
import java.util.Objects;

public class ScanDocumentResultCallback extends AbstractActivityResultHandler {
    public final ScanDocumentCallback scanCallback;

    public ScanDocumentResultCallback(final ScanDocumentCallback scanDocumentCallback) {
        this.scanCallback = scanDocumentCallback;
    }

    @Override
    public void onCaptureResult(final ActivityHost activityHost, final ActivityResult result, final CaptureResult capture) {
        // A scan is saved only when capture succeeded and the file exists. It is saved as a "pdf"
        // document, so saveFiles suggests a generated scan name; otherwise an error toast is
        // shown.
        if (capture.isSuccess()) {
            final File file = ((CameraDocumentResult) Objects.requireNonNull(capture.getResult())).getFile();
            if (!file.exists()) {
                Toast.makeText(this.scanCallback.master.activityContext, R.string.lblActionErrorFile, Toast.LENGTH_SHORT).show();
            }
            else {
                this.scanCallback.master.saveFiles(true, "pdf", new File[]{file});
            }
        }
        else {
            Toast.makeText(this.scanCallback.master.activityContext, R.string.lblActionErrorFile, Toast.LENGTH_SHORT).show();
        }
    }
}
