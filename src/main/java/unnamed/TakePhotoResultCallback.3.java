package unnamed;

import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import de.jalrinex.komfortcloud.R;

import java.io.File;
import java.util.Objects;

/**
 * Handles the photo capture started for the fragment. A failed capture, or a capture whose file
 * does not exist, shows the file error toast; otherwise that single file is uploaded.
 */
public class TakePhotoResultCallback extends AbstractActivityResultHandler {
    public final TakePhotoPermissionListener permissionListener;

    public TakePhotoResultCallback(TakePhotoPermissionListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    @Override
    public void onCaptureResult(ActivityHost host, ActivityResult activityResult, CaptureResult captureResult) {
        if (captureResult.isSuccess()) {
            CaptureType captureType = (CaptureType) captureResult.getValue();
            // A success that carries no value throws NullPointerException instead of uploading.
            Objects.requireNonNull(captureType);
            File capturedFile = captureType.getFile();
            CaptureType captureTypeClone = (CaptureType) captureResult.getValue();
            Objects.requireNonNull(captureTypeClone);
            String capturedPath = captureTypeClone.getPath();
            if (capturedFile.exists()) {
                permissionListener.fragment.uploadFiles(false, capturedPath, new File[]{capturedFile});
            } else {
                Toast.makeText(permissionListener.fragment.context, R.string.lblActionErrorFile, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(permissionListener.fragment.context, R.string.lblActionErrorFile, Toast.LENGTH_SHORT).show();
        }

    }
}
