package unnamed;

import androidx.activity.ComponentActivity;

/**
 * A launcher the main activity holds for one kind of capture or pick (scan, photo, video, local
 * file, cloud file). It registers its activity-result handler when the activity is built; launch
 * starts it and the outcome goes to the callback given last.
 */
public abstract class ActivityHost {
    public final ComponentActivity host;
    public ActivityResultCallback callback;

    public ActivityHost(ComponentActivity host) {
        this.host = host;
    }

    public final ComponentActivity getHost() {
        return host;
    }

    public final ActivityResultCallback getCallback() {
        return callback;
    }

    public final void setCallback(ActivityResultCallback callback) {
        this.callback = callback;
    }

    public abstract void launch(MainActivity activity, ActivityResultCallback callback);
}
