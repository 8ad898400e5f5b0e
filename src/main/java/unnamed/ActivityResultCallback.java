package unnamed;

import androidx.activity.result.ActivityResult;

/**
 * Receives what a capture or pick launcher brings back: onActivityResult as soon as the activity
 * answered, onResult with the outcome once it is processed.
 */
public interface ActivityResultCallback {
    void onActivityResult(ActivityHost host, ActivityResult result);

    void onResult(ActivityHost host, ActivityResult result, CaptureResult capture);
}
