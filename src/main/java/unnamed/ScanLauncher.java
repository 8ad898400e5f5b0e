package unnamed;

import android.Manifest;

import androidx.activity.result.ActivityResult;

import de.almelor.project.android.xworks.components.authentication.cache.XwUser;
import de.almelor.project.android.xworks.components.cloudfolder.cache.XwCloudFolder;
import de.jalrinex.komfortcloud.R;

/**
 * Scans a document into the cloud: the scanner runs once the camera may be used (request 40 asks
 * for it first), and the PDF it makes is uploaded into the scan folder of the cloud settings.
 */
public final class ScanLauncher {

    public static final int REQUEST_CAMERA = 40;

    private ScanLauncher() {
    }

    public static void launch(MainActivity activity) {
        if (!activity.checkAndRequestPermissions(true, REQUEST_CAMERA, R.string.disclosureCamera, false, Manifest.permission.CAMERA)) {
            return;
        }
        activity.documentScanner.launch(activity, new AbstractActivityResultHandler() {
            @Override
            public void onResult(ActivityHost host, ActivityResult result, CaptureResult capture) {
                if (capture != null && capture.isSuccess() && capture.getResult() instanceof CameraDocumentResult) {
                    upload(activity, (CameraDocumentResult) capture.getResult());
                }
            }
        });
    }

    private static void upload(MainActivity activity, CameraDocumentResult document) {
        XwUser user = BaseApplication.getCurrentUser();
        String path = user != null && user.getPreferences() != null
                ? (String) user.getPreferences().getValue(516, null, PreferenceType.STRING) : null;
        // without a scan folder the uploader takes the root folder
        XwCloudFolder folder = new FileActionHelper(activity).findFolderByPath(path);
        activity.getUploader().upload(folder, document.getFile(), document.getFile().getName(), "application/pdf");
    }
}
