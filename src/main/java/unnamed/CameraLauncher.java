package unnamed;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.ComponentActivity;

/**
 * Takes a photo with the system camera into the app's capture folder. With a chooser handler set
 * on a device without a camera, the photo is chosen through the handler's file chooser instead,
 * once.
 */
public final class CameraLauncher extends CaptureAction {
    public FileChooserHandler chooserHandler;

    public CameraLauncher(ComponentActivity host) {
        super(host, CaptureType.Companion.PHOTO);
    }

    public CameraLauncher register(FileChooserHandler handler) {
        this.chooserHandler = handler;
        return this;
    }

    public CameraLauncher configure(FileChooserHandler handler) {
        return register(handler);
    }

    public CameraLauncher withCaptureHandler(FileChooserHandler handler) {
        return register(handler);
    }

    public CameraLauncher withHandler(FileChooserHandler handler) {
        return register(handler);
    }

    @Override
    public void launch(MainActivity activity, ActivityResultCallback callback) {
        setCallback(callback);
        FileChooserHandler handler = chooserHandler;
        chooserHandler = null;
        try {
            // the chooser of earlier captures stands in for the camera on a device without one
            if (handler != null && !activity.getPackageManager().hasSystemFeature("android.hardware.camera")) {
                handler.showChooser(new CaptureType(type, "jpg"), captured -> {
                    callback.onResult(this, null, new CaptureResult((CaptureType) captured, null));
                    return kotlin.Unit.INSTANCE;
                });
                return;
            }
            if (!activity.getPackageManager().hasSystemFeature("android.hardware.camera")) {
                throw new UnsupportedOperationException("Missing camera feature");
            }
            setFileName(DateUtils.imageFileName());
            setExtension("jpg");
            String relativePath = FileUtils2.buildRelativePath(getFileName(), activity);
            Uri output = new FileSaver(activity).createFileUri(relativePath, BaseApplication.getAppPackageName());
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", output);
            getLauncher().launch(intent);
        } catch (Exception error) {
            callback.onResult(this, null, new CaptureResult(null, error.getMessage()));
        }
    }
}
