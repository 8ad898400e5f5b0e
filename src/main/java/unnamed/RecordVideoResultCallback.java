/*
 * Receives the video capture result and passes the recorded file to the fragment. On success with
 * an existing file it calls saveFiles with the capture's file type, which opens the save-as dialog
 * because only one file is passed. A failed capture or a missing file shows the file error toast
 * instead.
 */
package unnamed;

import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import de.jalrinex.komfortcloud.R;

import java.io.File;
import java.util.Objects;

public class RecordVideoResultCallback extends AbstractActivityResultHandler {
    public final RecordVideoCallback videoCallback;

    public RecordVideoResultCallback(final RecordVideoCallback recordVideoCallback) {
        this.videoCallback = recordVideoCallback;
    }

    @Override
    public void onResult(final ActivityHost activityHost, final ActivityResult result, final CaptureResult capture) {
        if (capture.isSuccess()) {
            final File file = ((CaptureType) Objects.requireNonNull(capture.getResult())).getFile();
            // The capture's file type becomes the upload type that saveFiles passes on.
            final String sourceName = ((CaptureType) Objects.requireNonNull(capture.getResult())).getFileType();
            if (!file.exists()) {
                Toast.makeText(this.videoCallback.master.activityContext, R.string.lblActionErrorFile, Toast.LENGTH_SHORT).show();
            }
            else {
                this.videoCallback.master.saveFiles(false, sourceName, new File[]{file});
            }
        }
        else {
            Toast.makeText(this.videoCallback.master.activityContext, R.string.lblActionErrorFile, Toast.LENGTH_SHORT).show();
        }
    }
}
