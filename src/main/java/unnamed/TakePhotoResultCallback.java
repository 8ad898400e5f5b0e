/*
 * Delivers camera results to one of three targets picked by constructor: the compose fragment, a
 * TakePhotoCallback whose master saves the photo, or a TakePhotoPermissionListener whose fragment
 * uploads it. onResult tests photoCallback, then permissionListener, and falls back to the
 * fragment, so the fragment path runs only when both others are null. The two non-fragment paths
 * check that the file exists before handing it on and show the file-error toast otherwise.
 */
package unnamed;

import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import de.jalrinex.komfortcloud.R;

import java.io.File;
import java.util.Objects;

/**
 * Result handler for the camera. Success goes to attachFiles, anything else shows a short error
 * toast.
 * Started from the cloud list (TakePhotoCallback) the photo is saved there; started for
 * CalendarDetailFragment (TakePhotoPermissionListener) it is uploaded to the event.
 */
public final class TakePhotoResultCallback extends AbstractActivityResultHandler {
    public final MessageComposeFragment fragment;
    public final TakePhotoPermission permission;
    public final TakePhotoCallback photoCallback;
    public final TakePhotoPermissionListener permissionListener;

    /**
     * Fragment constructor: photoCallback and permissionListener stay null, so onResult reaches
     * the attachFiles branch.
     */
    public TakePhotoResultCallback(MessageComposeFragment fragment, TakePhotoPermission permission) {
        super();
        this.fragment = fragment;
        this.permission = permission;
        this.photoCallback = null;
        this.permissionListener = null;
    }

    /**
     * Cloud constructor: fragment and permission are null, so only onCloudResult may touch this
     * object's fields.
     */
    public TakePhotoResultCallback(final TakePhotoCallback takePhotoCallback) {
        this.fragment = null;
        this.permission = null;
        this.photoCallback = takePhotoCallback;
        this.permissionListener = null;
    }

    /**
     * Calendar constructor: only permissionListener is set, and onCalendarResult reads its
     * fragment for both upload and toasts.
     */
    public TakePhotoResultCallback(TakePhotoPermissionListener permissionListener) {
        this.fragment = null;
        this.permission = null;
        this.photoCallback = null;
        this.permissionListener = permissionListener;
    }

    @Override
    public void onResult(ActivityHost host, ActivityResult activityResult, CaptureResult result) {
        // The order matters if more than one target were set: the cloud target wins over the
        // calendar listener, and both win over the fragment.
        if (photoCallback != null) {
            onCloudResult(result);
            return;
        }
        if (permissionListener != null) {
            onCalendarResult(result);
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
            // getResult is read twice, once for the file and once for getFileType; both reads
            // require a non-null CaptureType, or requireNonNull or the cast throws.
            final File file = ((CaptureType) Objects.requireNonNull(capture.getResult())).getFile();
            final String sourceName = ((CaptureType) Objects.requireNonNull(capture.getResult())).getFileType();
            if (!file.exists()) {
                Toast.makeText(this.photoCallback.master.activityContext, R.string.lblActionErrorFile, Toast.LENGTH_SHORT).show();
            }
            else {
                // The file type string is passed as the second argument with false first, unlike
                // the scan path, which passes true and "pdf".
                this.photoCallback.master.saveFiles(false, sourceName, new File[]{file});
            }
        }
        else {
            Toast.makeText(this.photoCallback.master.activityContext, R.string.lblActionErrorFile, Toast.LENGTH_SHORT).show();
        }
    }

    private void onCalendarResult(CaptureResult captureResult) {
        if (captureResult.isSuccess()) {
            // The calendar path reads getValue rather than getResult, again twice, and each read
            // requires a non-null CaptureType.
            CaptureType captureType = (CaptureType) captureResult.getValue();
            Objects.requireNonNull(captureType);
            File capturedFile = captureType.getFile();
            CaptureType captureTypeClone = (CaptureType) captureResult.getValue();
            Objects.requireNonNull(captureTypeClone);
            // capturedPath holds the getFileType value, which is passed to uploadFiles together
            // with false and a one-element array.
            String capturedPath = captureTypeClone.getFileType();
            // Existence is checked before the upload; a missing file gets the same toast as a
            // failed capture.
            if (capturedFile.exists()) {
                permissionListener.fragment.uploadFiles(false, capturedPath, new File[]{capturedFile});
            } else {
                Toast.makeText(permissionListener.fragment.activityContext, R.string.lblActionErrorFile, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(permissionListener.fragment.activityContext, R.string.lblActionErrorFile, Toast.LENGTH_SHORT).show();
        }

    }
}
