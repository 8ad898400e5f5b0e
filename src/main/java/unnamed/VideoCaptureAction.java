/*
 * Starts the system video recorder so that it writes into a newly created file. Any setup failure
 * is reported through the caller's callback instead of being thrown.
 */
package unnamed;

import androidx.activity.ComponentActivity;

import android.content.Intent;
import android.net.Uri;

public final class VideoCaptureAction extends CaptureAction {

    public VideoCaptureAction(ComponentActivity aHost) {
        super(aHost, CaptureType.Companion.VIDEO);
        aHost.getClass();
    }

    @Override
    public void launch(MainActivity mainActivity, ActivityResultCallback callback) {
        mainActivity.getClass();
        callback.getClass();

        try {
            if (!mainActivity.getPackageManager().hasSystemFeature("android.hardware.camera")) {
                throw new UnsupportedOperationException("Missing camera feature");
            }

            // The callback and file name are stored first. buildRelativePath reads the name back
            // through getFileName, so setFileName must come before it.
            setCallback(callback);
            String fileName = DateUtils.videoFileName();
            fileName.getClass();
            setFileName(fileName);

            setExtension("mp4");
            String relativePath = FileUtils2.buildRelativePath(getFileName(), mainActivity);
            FileSaver saver = new FileSaver(mainActivity);
            Uri saved = saver.createFileUri(relativePath, BaseApplication.getAppPackageName());

            Intent intent = new Intent("android.media.action.VIDEO_CAPTURE");
            intent.putExtra("output", saved);
            // The size limit is 100 × 1024 × 1024 = 104857600 bytes, passed as a long.
            intent.putExtra("android.intent.extra.sizeLimit", 100L * 1024 * 1024);

            getLauncher().launch(intent);
        } catch (Exception error) {
            callback.onResult(this, null, new CaptureResult(null, error.getMessage()));
        }
    }
}
