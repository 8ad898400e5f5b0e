/*
 * Activity-result contract that starts the IMAGE_CAPTURE action writing to a caller-given Uri and
 * reports true only for a RESULT_OK result code.
 */
package unnamed;

import androidx.activity.result.contract.ActivityResultContract;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ImageCaptureContract extends ActivityResultContract {
    @Override
    public Intent createIntent(Context context, Object input) {
        // The input must be a Uri; any other type fails the cast.
        return buildCaptureIntent(context, (Uri) input);
    }

    @Override
    public ActivityResultContract.SynchronousResult getSynchronousResult(Context context, Object input) {
        return captureSynchronousResult(context, (Uri) input);
    }

    public Intent buildCaptureIntent(Context activity, Uri data) {
        // Flags 1 and 2 grant read and write permission on the output Uri to the handling
        // activity.
        return new Intent("android.media.action.IMAGE_CAPTURE").putExtra("output", data).addFlags(1).addFlags(2);
    }

    public final ActivityResultContract.SynchronousResult captureSynchronousResult(Context activity, Uri data) {
        return null;
    }

    @Override
    public final Boolean parseResult(int resultCode, Intent intent) {
        // -1 is Activity.RESULT_OK; cancellation or any other code yields false.
        return Boolean.valueOf(resultCode == -1);
    }
}
