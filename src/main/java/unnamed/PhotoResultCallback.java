/*
 * Handles the camera result started by CameraPermissionRequest. A successful capture whose file
 * exists goes to the profile fragment's crop screen, and any other outcome shows a short
 * file-error toast.
 */
package unnamed;

import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import de.jalrinex.komfortcloud.R;

import java.io.File;
import java.util.Objects;

public class PhotoResultCallback extends AbstractActivityResultHandler {
    public final CameraPermissionRequest cameraPermissionRequest;

    public PhotoResultCallback(CameraPermissionRequest cameraPermissionRequest) {
        this.cameraPermissionRequest = cameraPermissionRequest;
    }

    @Override
    public void onResult(ActivityHost activityHost, ActivityResult activityResult, CaptureResult captureResult) {
        if (captureResult.isSuccessful()) {
            // requireNonNull throws if a successful result carries no value, and the value must be
            // a CaptureType.
            File imageFile = Objects.requireNonNull((CaptureType) captureResult.getValue()).getFile();
            if (!imageFile.exists()) {
                Toast.makeText(this.cameraPermissionRequest.profileFragment.activityContext, R.string.lblActionErrorFile, Toast.LENGTH_SHORT).show();
                return;
            } else {
                this.cameraPermissionRequest.profileFragment.openCropFragment(imageFile);
                return;
            }
        } else {
            Toast.makeText(this.cameraPermissionRequest.profileFragment.activityContext, R.string.lblActionErrorFile, Toast.LENGTH_SHORT).show();
        }
    }


}
