/*
 * Starts the cloud picker activity with multiple selection and turns its answer into a
 * CaptureResult for the callback set in launch. The raw ActivityResult is forwarded first. A
 * picked list becomes a CloudPickResult, and anything else becomes an error result.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import de.almelor.project.android.xworks.components.cloud.list.XwCloudPickerActivity;

import java.util.Arrays;

/**
 * Lets the user pick cloud files in XwCloudPickerActivity; its "files" extra (cloud ids) comes
 * back as a CloudPickResult.
 */
public final class CloudPicker extends ActivityHost {
    public final ActivityResultLauncher<Intent> launcher;

    public CloudPicker(ComponentActivity host) {
        super(host);
        // AndroidX requires registerForActivityResult to be called before the host activity is
        // started, so a CloudPicker must be built while the host is being created.
        this.launcher = host.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> handleResult(result));
    }

    public void handleResult(ActivityResult result) {
        ActivityResultCallback callback = getCallback();
        // With no callback set, the result is dropped without any notice.
        if (callback == null) {
            return;
        }
        callback.onActivityResult(this, result);
        // The ids are read only for RESULT_OK with data. A cancel, or a missing "files" extra,
        // takes the "No cloud file picked" branch.
        String[] files = result.getResultCode() == Activity.RESULT_OK && result.getData() != null
                ? result.getData().getStringArrayExtra("files") : null;
        if (files == null) {
            callback.onResult(this, result, new CaptureResult(null, "No cloud file picked"));
        } else {
            callback.onResult(this, result, new CaptureResult(new CloudPickResult(Arrays.asList(files)), null));
        }
    }

    @Override
    public void launch(MainActivity activity, ActivityResultCallback callback) {
        setCallback(callback);
        try {
            Intent intent = new Intent(activity, XwCloudPickerActivity.class);
            intent.putExtra("allowMultiple", true);
            launcher.launch(intent);
        } catch (Exception error) {
            // If launching fails, the callback gets a null ActivityResult and the exception's
            // message, which may itself be null.
            callback.onResult(this, null, new CaptureResult(null, error.getMessage()));
        }
    }
}
