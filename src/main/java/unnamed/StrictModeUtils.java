package unnamed;

import android.os.Build;
import android.os.StrictMode;

/**
 * Binding a service passes an intent on; on Android 12 and later the VM policy is relaxed for that,
 * and the previous policy is returned so the caller can restore it.
 */
public final class StrictModeUtils {
    private StrictModeUtils() {
    }

    public static StrictMode.VmPolicy relaxVmPolicy() {
        StrictMode.VmPolicy previous = StrictMode.getVmPolicy();
        if (Build.VERSION.SDK_INT >= 31) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder(previous).permitUnsafeIntentLaunch().build());
        }
        return previous;
    }
}
