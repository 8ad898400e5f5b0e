/*
 * Tells whether the running Android SDK level is at least TIRAMISU.
 */
package unnamed;

import android.os.Build;

public abstract class VersionChecks {
    public static boolean isTiramisuOrNewer() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

}
