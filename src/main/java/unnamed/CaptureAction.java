package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.io.File;

/**
 * Base of the camera launchers: the capture intent is started with an output file in the app's
 * capture folder, and when the camera answers OK the written file goes to the callback.
 */
public abstract class CaptureAction extends ActivityHost {
    public final int type;
    public final ActivityResultLauncher<Intent> launcher;
    public String fileName;
    public String extension;

    public CaptureAction(ComponentActivity host, int type) {
        super(host);
        this.type = type;
        this.launcher = host.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> handleResult(result));
    }

    public final ActivityResultLauncher<Intent> getLauncher() {
        return launcher;
    }

    public final String getFileName() {
        return fileName;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final String getExtension() {
        return extension;
    }

    public final void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * The file the capture writes to, in the folder FileUtils2.buildRelativePath names.
     */
    public final File getOutputFile() {
        return new File(getHost().getFilesDir(), FileUtils2.buildRelativePath(fileName, getHost()));
    }

    public void handleResult(ActivityResult result) {
        ActivityResultCallback callback = getCallback();
        if (callback == null) {
            return;
        }
        callback.onActivityResult(this, result);
        CaptureType capture = new CaptureType(type, extension);
        if (result.getResultCode() == Activity.RESULT_OK) {
            capture.setFile(getOutputFile());
            callback.onResult(this, result, new CaptureResult(capture, null));
        } else {
            callback.onResult(this, result, new CaptureResult(null, "Capture cancelled"));
        }
    }
}
