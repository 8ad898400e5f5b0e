package unnamed;

import android.Manifest;
import android.os.Build;

import de.jalrinex.komfortcloud.R;

/** Before uploads start: the progress notifications of the upload workers need their permission. */
public final class UploadHelper {

    public static final int REQUEST_NOTIFICATIONS = 50;

    private UploadHelper() {
    }

    public static void prepare(BaseXwActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.checkAndRequestPermissions(true, REQUEST_NOTIFICATIONS, R.string.disclosureNotifications, false, Manifest.permission.POST_NOTIFICATIONS);
        }
    }
}
