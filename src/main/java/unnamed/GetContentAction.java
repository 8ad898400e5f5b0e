/*
 * Opens a system chooser for openable content of any type, with several selections allowed, and
 * handles what comes back. The constructor registers a StartActivityForResult launcher whose
 * results go to handleActivityResult. launch stores the caller's callback before it starts the
 * chooser, because the result handler reads that callback back through getCallback. On success the
 * raw result is reported first. An ImagePicker then resolves the returned files, and the first
 * file is processed into a FilePickResult that is reported through onResult.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import de.jalrinex.komfortcloud.R;

import java.io.File;
import java.util.List;
import java.util.Objects;

public final class GetContentAction extends ActivityHost {
    public final ActivityResultLauncher<Intent> launcher;

    public GetContentAction(final ComponentActivity host) {
        super(Objects.requireNonNull(host));
        // Registering in the constructor meets the activity result API's rule that registration
        // must happen before the host is started.
        this.launcher = host.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                (result) -> handleActivityResult(this, host, result));
    }

    public static void handleActivityResult(GetContentAction action, ComponentActivity host, ActivityResult result) {
        result.getClass();

        final MutableHolder holder = new MutableHolder();

        // Results other than RESULT_OK, such as a dismissed chooser, reach neither callback
        // method.
        if (result.getResultCode() == Activity.RESULT_OK) {
            action.getCallback().onActivityResult(action, result);

            ImagePicker imagePicker = new ImagePicker(host);
            imagePicker.resolveFiles(null, result.getData(), new FilePickCallback() {
                @Override
                public void onFilesPicked(List files) {
                    files.getClass();
                    // With an empty list holder.value stays null, so onResult still fires, but
                    // with a null document.
                    if (!files.isEmpty()) {
                        holder.value = new FilePickResult(files, Objects.requireNonNull(imagePicker.processFile((File) CollectionUtils.first(files))));
                    }
                    action.getCallback().onResult(action, result, new CaptureResult((DocumentResult) holder.value, null));
                }
            });
        }
    }

    @Override
    public void launch(MainActivity activity, ActivityResultCallback callback) {
        activity.getClass();
        callback.getClass();

        try {
            // The callback is set before launching because the result handler reads it back later.
            setCallback(callback);
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("*/*");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE",true);
            Intent chooser = Intent.createChooser(intent, activity.getResources().getString(R.string.lblActionSelect));
            chooser.getClass();
            this.launcher.launch(chooser);
        } catch (Exception ex) {
            // Any failure while building or launching the chooser is reported as a CaptureResult
            // that carries only the exception message, with a null activity result.
            callback.onResult(this, null, new CaptureResult(null, ex.getMessage()));
        }
    }
}
